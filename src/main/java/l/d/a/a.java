package l.d.a;

/**
 * Passes itself as the first type argument of j_2 and adds no members.
 */
public final class a<TranscodeType> extends j_2<a<TranscodeType>, TranscodeType> {}
