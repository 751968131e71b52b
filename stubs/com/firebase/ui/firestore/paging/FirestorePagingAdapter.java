// Stand-in for FirebaseUI's FirestorePagingAdapter (the served artifact needs Cloud Firestore, which
// is not served); the project only declares fields of this type.
package com.firebase.ui.firestore.paging;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
