/*
 * Wraps a target object with an int kind and serves two roles. As a Creator, create builds a part
 * whose wrapper type is chosen by kind. As an Acceptor, accept forwards a payload's value to a
 * receiver, tagged with kind. The constructor used fixes kind, and the target's runtime type must
 * match the branch that later casts it.
 */
package app.ads.internal;

import android.content.Context;

import extras.ExtraValue;
import inject.Creator;
import inject.LazyCreators;
import inject.LazyValue;
import parts.ConfigPart;
import parts.ContextCreator;
import parts.ContextPart;
import parts.LazyPart;
import parts.ManagedPart;
import parts.PartConfig;

public final class DelegatingProvider implements Acceptor, Creator {
   /**
    * Picks the create branch: 0 gives ConfigPart, 1 gives LazyPart, 2 gives ContextPart, and any
    * other value gives ManagedPart. accept also passes it unchanged to Receiver.deliver.
    */
   public final int kind;
   public final Object target;

   public DelegatingProvider(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   public DelegatingProvider(int kind, ExtraValue target) {
      this.kind = kind;
      this.target = target;
   }

   public DelegatingProvider(Creator target) {
      this.kind = 0;
      this.target = target;
   }

   public DelegatingProvider(Creator target, int marker) {
      this.kind = 1;
      this.target = target;
   }

   public DelegatingProvider(Creator target, Object marker) {
      this.kind = 3;
      this.target = target;
   }

   public DelegatingProvider(ContextCreator target) {
      this.kind = 2;
      this.target = target;
   }

   @Override
   public final Object create() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               // Reached for every kind other than 0, 1 and 2, including 3 from the Object-marker
               // constructor; the created value must be a PartConfig or the cast throws.
               Object created = ((Creator)this.target).create();
               return new ManagedPart((PartConfig)created);
            }
            Context context = ((ContextCreator)this.target).create();
            return new ContextPart(context);
         }
         // Kind 1 hands the Creator itself to LazyCreators.lazy rather than calling create on it
         // here.
         LazyValue lazy = LazyCreators.lazy((Creator)this.target);
         return new LazyPart(lazy);
      }
      Object created = ((Creator)this.target).create();
      return new ConfigPart((PartConfig)created);
   }

   @Override
   public final void accept(Object value) {
      // Succeeds only for instances whose target is a Payload, as passed through the Object or
      // ExtraValue constructors; any other target fails this cast with ClassCastException.
      Payload payload = (Payload)this.target;
      int kind = this.kind;
      Receiver receiver = (Receiver)value;
      int flag = Registry.defaultFlag;
      receiver.deliver(kind, payload.value);
   }
}
