/*
 * Turns an ICY metadata payload into a Metadata holding one IcyInfo entry. The bytes are decoded
 * to text, falling back to a second decoder on a coding error, and then key='value'; pairs are
 * scanned for the stream title and URL. If neither decoder succeeds, the entry keeps only the raw
 * bytes, with a null title and URL.
 */
package icy;

import metadata.MetadataInputBuffer;
import metadata.MetadataDecoder;

import com.google.common.base.Ascii;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.melsadex.android.exoplayer2.metadata.Metadata;
import tv.melsadex.android.exoplayer2.metadata.icy.IcyInfo;

public final class IcyMetadataDecoder extends MetadataDecoder {
  // Matches key='value'; pairs in the ICY metadata string.
  private static final Pattern METADATA_PATTERN =
      Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);
  /**
   * Decoders are reused across calls, so every path resets them after decoding.
   */
  private final CharsetDecoder utf8Decoder;
  private final CharsetDecoder latin1Decoder;
  public IcyMetadataDecoder() {
    this.utf8Decoder = Charsets.c.newDecoder();
    this.latin1Decoder = Charsets.b.newDecoder();
  }
  /**
   * Leaves the buffer rewound to position zero whichever way it returns, which the byte copy in
   * parseMetadata relies on.
   */
  private String decodeBuffer(ByteBuffer buffer) {
    CharBuffer utf8Buffer = null;
    try {
      utf8Buffer = this.utf8Decoder.decode(buffer);
      return utf8Buffer.toString();
    } catch (CharacterCodingException e) {
      this.utf8Decoder.reset();
      // The failed decode moved the position, so rewind before retrying.
      buffer.rewind();
      try {
        return this.latin1Decoder.decode(buffer).toString();
      } catch (CharacterCodingException e2) {
        return null;
      } finally {
        this.latin1Decoder.reset();
        buffer.rewind();
      }
    } finally {
      this.utf8Decoder.reset();
      buffer.rewind();
    }
  }
  @Override
  protected Metadata parseMetadata(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    String rawMetadata = decodeBuffer(buffer);
    int length = buffer.limit();
    byte[] rawMetadataBytes = new byte[length];
    buffer.get(rawMetadataBytes);
    if (rawMetadata == null) {
      Metadata.Entry[] entryArr = new Metadata.Entry[1];
      entryArr[0] = new IcyInfo(rawMetadataBytes, null, null);
      return new Metadata(entryArr);
    }
    String streamTitle = null;
    String streamUrl = null;
    Matcher matcher = METADATA_PATTERN.matcher(rawMetadata);
    int index = 0;
    // Each search resumes after the previous match, and a repeated key keeps its last value, so
    // "StreamTitle='A';StreamTitle='B';" yields title B.
    while (matcher.find(index)) {
      String key = matcher.group(1);
      String value = matcher.group(2);
      if (key != null) {
        String lowerKey = Ascii.e(key);
        if (lowerKey.equals("streamurl")) {
          streamUrl = value;
        } else if (lowerKey.equals("streamtitle")) {
          streamTitle = value;
        }
      }
      index = matcher.end();
    }
    Metadata.Entry[] entryArr = new Metadata.Entry[1];
    entryArr[0] = new IcyInfo(rawMetadataBytes, streamTitle, streamUrl);
    return new Metadata(entryArr);
  }
}
