/*
 * Sets the id on the builder's SignalMessage, first to the fixed "E", then to a string from
 * reflectively invoking the inherited static method. Once that string is non-null, it stays in the
 * static cachedId, guarded by LOCK, and every instance reuses it.
 */
package app.ads.internal;

import java.lang.reflect.InvocationTargetException;

public final class CachedReflectiveIdTask extends ReflectiveTask {
   public static volatile String cachedId;
   public static final Object LOCK = new Object();

   public CachedReflectiveIdTask(TaskEnvironment environment, SignalRecord record, int taskIndex) {
      super(environment, "yYeL9qjPbrcPTY9ceVqgR0oHzmGoUGEuRTuU4UpOsMR57oewRJ2iJf5VjUsh44nU",
            "0QCyLmkCBcVnFGvX2fhbwgH4J0rsNHTNHZet+g3QP43=", record, taskIndex, 1);
   }

   @Override
   public final void computeCachedId() throws IllegalAccessException, InvocationTargetException {
      SignalBuilder builder = this.builder;
      builder.ensureMutable();
      SignalMessage.setId((SignalMessage) builder.instance, "E");
      // the reflective value is looked up once and shared by all tasks
      if (CachedReflectiveIdTask.cachedId == null) {
         synchronized (LOCK) {
            // The second check under the lock stops concurrent first callers from each invoking
            // the method. A null result or a thrown exception leaves cachedId null, so the next
            // call tries again.
            if (CachedReflectiveIdTask.cachedId == null) {
               CachedReflectiveIdTask.cachedId = (String) method.invoke(null);
            }
         }
      }

      synchronized (this.builder) {
         SignalBuilder lockedBuilder = this.builder;
         String id = CachedReflectiveIdTask.cachedId;
         lockedBuilder.ensureMutable();
         SignalMessage.setId((SignalMessage) lockedBuilder.instance, id);
         return;
      }
   }
}
