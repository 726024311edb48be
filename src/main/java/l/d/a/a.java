package l.d.a;

/**
 * Passes itself as the first type argument of TransitionOptions and adds no members.
 */
public final class a<TranscodeType> extends com.bumptech.glide.TransitionOptions<a<TranscodeType>, TranscodeType> {}
