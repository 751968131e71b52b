/*
 * Stand-in for the app's native audio library hello-oboe (not in the tree): the static natives of
 * LiveEffectEngine and the jni* natives of EditorActivity and Camera2VideoFragment. There is no
 * audio device: the engine keeps the state the Java side sets, its play position runs on the clock
 * while playing or recording, tracks are read from 16-bit PCM WAV files and passed through
 * unchanged, and the output is written as a 48 kHz stereo 16-bit WAV file.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define ENGINE(ret, name) JNIEXPORT ret JNICALL Java_com_telrevo_karaoke_LiveEffectEngine_##name
#define EDITOR(name) JNIEXPORT void JNICALL Java_com_telrevo_karaoke_EditorActivity_##name
#define CAMERA(name) JNIEXPORT void JNICALL Java_com_telrevo_karaoke_Camera2VideoFragment_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* engine state */
static int rate = 48000, framesPerBurst, playing, recording, effectOn, hearYourself, reverb;
static float volS = 1, volR = 1, volB = 1;
static long base;
static double t0;

static double now(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

static jint current(void)
{
    return (jint) (playing || recording ? base + (long) ((now() - t0) * rate) : base);
}

/* folds the elapsed time into base before a flag changes */
static void setFlag(int *flag, jboolean value)
{
    base = current();
    t0 = now();
    *flag = value;
}

ENGINE(jboolean, create)(JNIEnv *e, jclass c) { return JNI_TRUE; }
ENGINE(jboolean, setAPI)(JNIEnv *e, jclass c, jint api) { return JNI_TRUE; }
ENGINE(jboolean, setEffectOn)(JNIEnv *e, jclass c, jboolean on) { effectOn = on; return JNI_TRUE; }
ENGINE(jboolean, getEffectOn)(JNIEnv *e, jclass c) { return effectOn; }
ENGINE(void, setRecordingDeviceId)(JNIEnv *e, jclass c, jint id) {}
ENGINE(void, setPlaybackDeviceId)(JNIEnv *e, jclass c, jint id) {}
ENGINE(jboolean, isAAudioRecommended)(JNIEnv *e, jclass c) { return JNI_TRUE; }
ENGINE(void, destroy)(JNIEnv *e, jclass c) { setFlag(&playing, 0); setFlag(&recording, 0); }
ENGINE(void, pause)(JNIEnv *e, jclass c) { setFlag(&playing, 0); setFlag(&recording, 0); }
ENGINE(void, native_1setDefaultStreamValues)(JNIEnv *e, jclass c, jint sampleRate, jint burst)
{
    rate = sampleRate;
    framesPerBurst = burst;
}
ENGINE(void, jniSetCurrentSample)(JNIEnv *e, jclass c, jint sample) { base = sample; t0 = now(); }
ENGINE(jint, jniGetCurrentSample)(JNIEnv *e, jclass c) { return current(); }
/* no microphone, so no detected notes: the buffer stays as it is */
ENGINE(void, jniGetProcNoteBuff)(JNIEnv *e, jclass c, jshortArray buf) {}
ENGINE(void, jniSetVolumeS)(JNIEnv *e, jclass c, jfloat v) { volS = v; }
ENGINE(void, jniSetVolumeR)(JNIEnv *e, jclass c, jfloat v) { volR = v; }
ENGINE(void, jniSetVolumeB)(JNIEnv *e, jclass c, jfloat v) { volB = v; }
ENGINE(void, jniSetIsPlaying)(JNIEnv *e, jclass c, jboolean on) { setFlag(&playing, on); }
ENGINE(void, jniSetIsRecording)(JNIEnv *e, jclass c, jboolean on) { setFlag(&recording, on); }
ENGINE(void, jniSetHearYourself)(JNIEnv *e, jclass c, jboolean on) { hearYourself = on; }
ENGINE(void, jniSetEnableReverb)(JNIEnv *e, jclass c, jboolean on) { reverb = on; }
ENGINE(void, jniSetNotConsecutiveChunk)(JNIEnv *e, jclass c) {}

/* tracks: backing, singers (guide), recorded voice, cleaned voice, noise */
enum { B, S, R, RCLEAN, RNOISE, TRACKS };
typedef struct { FILE *f; long data, pos; int channels; } Track;
static Track track[TRACKS];
static char known[R][1024]; /* the B and S files the camera screen last opened */

/* copies the String field `name` of obj into out; 0 if there is none */
static int field(JNIEnv *e, jobject obj, const char *name, char *out, size_t size)
{
    jfieldID id = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, obj), name, "Ljava/lang/String;");
    jstring s;
    const char *chars;
    if (!id) {
        (*e)->ExceptionClear(e);
        return 0;
    }
    if (!(s = (*e)->GetObjectField(e, obj, id)))
        return 0;
    chars = (*e)->GetStringUTFChars(e, s, NULL);
    snprintf(out, size, "%s", chars);
    (*e)->ReleaseStringUTFChars(e, s, chars);
    return 1;
}

static long le(const unsigned char *p, int n)
{
    long v = 0;
    while (n--)
        v = v << 8 | p[n];
    return v;
}

/* opens a WAV file and finds its channel count and sample data */
static int openWav(Track *t, const char *path)
{
    unsigned char h[12];
    long offset = 12, size;
    t->pos = 0;
    t->channels = 2;
    if (!(t->f = fopen(path, "rb")))
        return 0;
    while (!fseek(t->f, offset, SEEK_SET) && fread(h, 1, 8, t->f) == 8) {
        size = le(h + 4, 4);
        if (!memcmp(h, "fmt ", 4) && fread(h, 1, 4, t->f) == 4)
            t->channels = (int) le(h + 2, 2);
        if (!memcmp(h, "data", 4) && t->channels >= 1 && t->channels <= 8) {
            t->data = offset + 8;
            return 1;
        }
        offset += 8 + size + (size & 1);
    }
    fclose(t->f);
    t->f = NULL;
    return 0;
}

static void closeTrack(int i)
{
    pthread_mutex_lock(&lock);
    if (track[i].f)
        fclose(track[i].f);
    track[i].f = NULL;
    pthread_mutex_unlock(&lock);
}

/*
 * The file of a track is named by a String field of the caller (camera: mFileBg, mFileVocal,
 * mFileRecord; editor: mInputFile, cleanRecordPathOutput, noiseRecordPathOutput). The editor has
 * no field for B and S: they are other.wav and vocal.wav next to its take, else the files the
 * camera screen used.
 */
static void openTrack(JNIEnv *e, jobject obj, int i, const char *name)
{
    static const char *siblings[] = { "other.wav", "vocal.wav" };
    char path[1024] = "", *slash;
    closeTrack(i);
    pthread_mutex_lock(&lock);
    if (name) {
        if (field(e, obj, name, path, sizeof path) && i < R)
            snprintf(known[i], sizeof known[i], "%s", path);
        openWav(&track[i], path);
    } else {
        if (!field(e, obj, "mInputFile", path, sizeof path) || !(slash = strrchr(path, '/')))
            path[0] = 0;
        else
            snprintf(slash + 1, path + sizeof path - slash - 1, "%s", siblings[i]);
        if (!openWav(&track[i], path))
            openWav(&track[i], known[i]);
    }
    pthread_mutex_unlock(&lock);
}

/* pos counts frames (48 per ms); before 0 or past the end the track is silent */
static void seekTrack(int i, jint pos)
{
    pthread_mutex_lock(&lock);
    track[i].pos = pos;
    pthread_mutex_unlock(&lock);
}

/* fills len interleaved stereo frames of buf */
static void readTrack(JNIEnv *e, int i, jintArray buf, jint len)
{
    Track *t = &track[i];
    jsize n = (*e)->GetArrayLength(e, buf);
    jint *out = (*e)->GetIntArrayElements(e, buf, NULL);
    int positioned = 0;
    pthread_mutex_lock(&lock);
    for (jint f = 0; f < len && 2 * f + 1 < n; f++, t->pos++) {
        short s[8] = { 0 };
        if (t->f && t->pos >= 0) {
            if (!positioned)
                positioned = !fseek(t->f, t->data + t->pos * 2L * t->channels, SEEK_SET);
            if (!positioned || fread(s, 2, t->channels, t->f) != (size_t) t->channels)
                memset(s, 0, sizeof s);
        }
        out[2 * f] = s[0];
        out[2 * f + 1] = s[t->channels > 1];
    }
    pthread_mutex_unlock(&lock);
    (*e)->ReleaseIntArrayElements(e, buf, out, 0);
}

/* output WAV: the header and `frames` frames of silence are written at open */
static FILE *output;
static long outFrames, outBytes;

static void put(unsigned char *p, long value, int bytes)
{
    while (bytes--) {
        *p++ = (unsigned char) value;
        value >>= 8;
    }
}

static void header(FILE *f, long frames)
{
    unsigned char h[44];
    memcpy(h, "RIFF    WAVEfmt ", 16);
    memcpy(h + 36, "data", 4);
    put(h + 4, 36 + frames * 4, 4);
    put(h + 16, 16, 4);
    put(h + 20, 1, 2);
    put(h + 22, 2, 2);
    put(h + 24, rate, 4);
    put(h + 28, rate * 4L, 4);
    put(h + 32, 4, 2);
    put(h + 34, 16, 2);
    put(h + 40, frames * 4, 4);
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, 44, f);
}

static void closeOutput(void)
{
    if (!output)
        return;
    header(output, outBytes / 4 > outFrames ? outBytes / 4 : outFrames);
    fclose(output);
    output = NULL;
}

static void openOutput(JNIEnv *e, jstring path, jint frames)
{
    static const char zeros[4096];
    const char *p = (*e)->GetStringUTFChars(e, path, NULL);
    pthread_mutex_lock(&lock);
    closeOutput();
    if ((output = fopen(p, "wb+"))) {
        header(output, frames);
        for (long left = frames * 4L; left > 0; left -= sizeof zeros)
            fwrite(zeros, 1, left < (long) sizeof zeros ? (size_t) left : sizeof zeros, output);
        fflush(output);
        fseek(output, 44, SEEK_SET);
        outFrames = frames;
        outBytes = 0;
    }
    pthread_mutex_unlock(&lock);
    (*e)->ReleaseStringUTFChars(e, path, p);
}

static void writeOutput(JNIEnv *e, jshortArray samples, jint len, jint channels)
{
    jsize n = (*e)->GetArrayLength(e, samples);
    jshort *s = (*e)->GetShortArrayElements(e, samples, NULL);
    if (len * channels < n)
        n = len * channels;
    pthread_mutex_lock(&lock);
    if (output)
        outBytes += 2 * (long) fwrite(s, 2, n, output);
    pthread_mutex_unlock(&lock);
    (*e)->ReleaseShortArrayElements(e, samples, s, JNI_ABORT);
}

#define TRACK(CLS, T, I, NAME) \
    CLS(jniOpenFile##T)(JNIEnv *e, jobject o) { openTrack(e, o, I, NAME); } \
    CLS(jniSeekFile##T)(JNIEnv *e, jobject o, jint pos) { seekTrack(I, pos); } \
    CLS(jniCloseFile##T)(JNIEnv *e, jobject o) { closeTrack(I); }
#define EDITOR_TRACK(T, I, NAME) \
    TRACK(EDITOR, T, I, NAME) \
    EDITOR(jniReadFile##T)(JNIEnv *e, jobject o, jintArray buf, jint len, jint effectOn) { readTrack(e, I, buf, len); }

EDITOR_TRACK(B, B, NULL)
EDITOR_TRACK(S, S, NULL)
EDITOR_TRACK(R, R, "mInputFile")
EDITOR_TRACK(RClean, RCLEAN, "cleanRecordPathOutput")
EDITOR_TRACK(RNoise, RNOISE, "noiseRecordPathOutput")
EDITOR(jniOpenFileOutput)(JNIEnv *e, jobject o, jstring path, jint frames) { openOutput(e, path, frames); }
EDITOR(jniSaveChunkOutput)(JNIEnv *e, jobject o, jshortArray s, jint len, jint ch) { writeOutput(e, s, len, ch); }
EDITOR(jniWriteFileOutput)(JNIEnv *e, jobject o, jshortArray s, jint len, jint ch) { writeOutput(e, s, len, ch); }
EDITOR(jniCloseFileOutput)(JNIEnv *e, jobject o)
{
    pthread_mutex_lock(&lock);
    closeOutput();
    pthread_mutex_unlock(&lock);
}

TRACK(CAMERA, B, B, "mFileBg")
TRACK(CAMERA, S, S, "mFileVocal")
TRACK(CAMERA, R, R, "mFileRecord")
/* the take file: sized to the song and silent, as no microphone is recorded here */
CAMERA(jniOpenFileOutput)(JNIEnv *e, jobject o, jstring path, jint frames) { openOutput(e, path, frames); }
CAMERA(writeToRecordFile)(JNIEnv *e, jobject o) {}
CAMERA(jniSetNotConsecutiveChunk)(JNIEnv *e, jobject o) {}
CAMERA(jniGetProcNoteBuff)(JNIEnv *e, jobject o, jshortArray buf) {}
CAMERA(jniSetVolumeR)(JNIEnv *e, jobject o, jfloat v) { volR = v; }
CAMERA(jniSetVolumeB)(JNIEnv *e, jobject o, jfloat v) { volB = v; }
CAMERA(jniSetVolumeS)(JNIEnv *e, jobject o, jfloat v) { volS = v; }
/* playback starts at the snip: the position counts in the song from there */
CAMERA(jniSetOboeSnipStartOffset)(JNIEnv *e, jobject o, jint offset) { base = offset; t0 = now(); }
