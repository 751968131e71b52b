/*
 * Holds one selectable effect for the effects list: its icon resource, display names, type,
 * colour, size, selection flag and a vip value, plus a set of asset strings for note-game effects.
 * Every constructor starts mSelected as false. The shorter ones set every game string to an empty
 * string and m_nNoteGame to 0. Only the longest one copies game values from its arguments, so
 * those strings can be null only if a caller passes null there.
 */
package com.telrevo.karaoke;

public class Effect {
    /**
     * Boxed so it can stay null: the name-only constructor never sets it, so check for null before
     * unboxing.
     */
    public Integer mDrawableId;
    public String mEffectNameEnglish;
    public String mEffectName;
    public int mEffectType;
    public int mColor;
    /**
     * False after every constructor; only callers change it.
     */
    public boolean mSelected;
    public int mWidth;
    public int mHeight;

    public int vip;
    /**
     * 0 from every constructor except the longest, which copies nGame.
     */
    public int m_nNoteGame;
    /**
     * The strings from here down are only stored; nothing in this class reads or checks them.
     */
    public String mCharacter;
    public String mCharacterHit;
    public String mCharacterComboGood;
    public String mCharacterComboPerfect;
    public String mNote;
    public String mNoteHit;
    public String mNoteHitPerfect;
    public String mNoteHitComboGood;
    public String mNoteHitComboPerfect;
    public String mSpecialNote;
    public String mSpecialNoteHit;
    public String mTextComboGood;
    public String mTextComboPerfect;
    public String mAudioOnlyBg;

    /**
     * Name-only form: mDrawableId stays null, and type, colour, width, height and vip are left at
     * zero.
     */
    public Effect(String effectName,String effectNameEnglish, int vip) {
        this.mEffectNameEnglish =effectNameEnglish;
        this.mEffectName=effectName;
        this.mSelected=false;
        this.vip=0;
        this.m_nNoteGame=0;
        this.mCharacter="";
        this.mCharacterHit="";
        this.mCharacterComboGood="";
        this.mCharacterComboPerfect="";
        this.mNote="";
        this.mNoteHit="";
        this.mNoteHitPerfect="";
        this.mNoteHitComboGood="";
        this.mNoteHitComboPerfect="";
        this.mSpecialNote="";
        this.mSpecialNoteHit="";
        this.mTextComboGood="";
        this.mTextComboPerfect="";
        this.mAudioOnlyBg="";
    }
    /**
     * Icon form without vip or game data; vip is 0 and every game string is empty.
     */
    public Effect(int imageResource,int width,int height, String effectNameEnglish,  String effectName,
                  int effectType, int color) {
        this.mDrawableId = imageResource;
        this.mEffectNameEnglish =effectNameEnglish;
        this.mEffectName = effectName;
        this.mEffectType = effectType;
        this.mColor = color;
        this.mWidth = width;
        this.mHeight=height;
        this.mSelected = false;
        this.vip=0;
        this.m_nNoteGame=0;
        this.mCharacter="";
        this.mCharacterHit="";
        this.mCharacterComboGood="";
        this.mCharacterComboPerfect="";
        this.mNote="";
        this.mNoteHit="";
        this.mNoteHitPerfect="";
        this.mNoteHitComboGood="";
        this.mNoteHitComboPerfect="";
        this.mSpecialNote="";
        this.mSpecialNoteHit="";
        this.mTextComboGood="";
        this.mTextComboPerfect="";
        this.mAudioOnlyBg="";
    }

    /**
     * Same as the previous form, but it stores the given vip.
     */
    public Effect(int imageResource, int width, int height,String effectNameEnglish, String effectName,
                  int effectType, int color, int vip) {
        this.mDrawableId = imageResource;
        this.mEffectNameEnglish =effectNameEnglish;
        this.mEffectName = effectName;
        this.mEffectType = effectType;
        this.mColor = color;
        this.mWidth = width;
        this.mHeight=height;
        this.mSelected = false;
        this.vip=vip;
        this.m_nNoteGame=0;
        this.mCharacter="";
        this.mCharacterHit="";
        this.mCharacterComboGood="";
        this.mCharacterComboPerfect="";
        this.mNote="";
        this.mNoteHit="";
        this.mNoteHitPerfect="";
        this.mNoteHitComboGood="";
        this.mNoteHitComboPerfect="";
        this.mSpecialNote="";
        this.mSpecialNoteHit="";
        this.mTextComboGood="";
        this.mTextComboPerfect="";
        this.mAudioOnlyBg="";
    }

    /**
     * Full form for note-game effects; each argument goes to the field of the same name, and
     * mSelected is still set to false.
     */
    public Effect(int imageResource,int width,int height, String effectNameEnglish,  String effectName,
                  int effectType, int color, int vip,int nGame, String Character, String CharacterHit,
                    String mCharacterComboGood, String mCharacterComboPerfect, String mNote, String mNoteHit,
                    String mNoteHitPerfect, String mNoteHitComboGood, String mNoteHitComboPerfect, String mSpecialNote,
                    String mSpecialNoteHit, String mTextComboGood, String mTextComboPerfect, String mAudioOnlyBg) {
        this.mDrawableId = imageResource;
        this.mEffectNameEnglish =effectNameEnglish;
        this.mEffectName = effectName;
        this.mEffectType = effectType;
        this.mColor = color;
        this.mWidth = width;
        this.mHeight=height;
        this.mSelected = false;
        this.vip=vip;
        this.m_nNoteGame=nGame;
        this.mCharacter=Character;
        this.mCharacterHit=CharacterHit;
        this.mCharacterComboGood=mCharacterComboGood;
        this.mCharacterComboPerfect=mCharacterComboPerfect;
        this.mNote=mNote;
        this.mNoteHit=mNoteHit;
        this.mNoteHitPerfect=mNoteHitPerfect;
        this.mNoteHitComboGood=mNoteHitComboGood;
        this.mNoteHitComboPerfect=mNoteHitComboPerfect;
        this.mSpecialNote=mSpecialNote;
        this.mSpecialNoteHit=mSpecialNoteHit;
        this.mTextComboGood=mTextComboGood;
        this.mTextComboPerfect=mTextComboPerfect;
        this.mAudioOnlyBg=mAudioOnlyBg;
    }

}
