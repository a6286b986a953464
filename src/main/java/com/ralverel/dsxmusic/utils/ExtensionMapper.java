/*
 * Maps the ending of a file name to a text value through a fixed table of pairs, and falls back to
 * a default when nothing matches. Every table string and the default are decoded by de when the
 * class loads, so a decoding failure leaves that cell as "". lookup cuts the name at the last
 * separator, lowercases that tail and compares it against the first cell of every row.
 */
package com.ralverel.dsxmusic.utils;

public abstract class ExtensionMapper {
   /**
    * Each row is {key, value}. Keys are matched exactly against a lowercased tail, so a key
    * holding uppercase letters could never match, and several keys may share one value.
    */
   public static final String[][] TABLE = new String[][]{{de("78236a29"), de("2021333f347e226a293e")}, {de("78713e3c"), de("372a2f33387e703e3c")}, {de("78712f25"), de("372f3e223b343c2b23383f7f672634747131342823383374602f3c3634383c76722d2f353f212d")}, {de("78712c2b"), de("2021333f347e696b7e2060722c2b")}, {de("78712921"), de("2021333f347e696b7e203b21333f34")}, {de("78723539"), de("372f3e223b343c2b23383f7f7e32292f2f67603938293a32")}, {de("78723123"), de("3f3a32383c74733123")}, {de("7873"), de("222f2332656122333639")}, {de("787331332c3e"), de("372f3e223b343c2b23383f7f7e32292f2f67603938293a32")}, {de("7873323f36"), de("222f2332656122333639")}, {de("78732d3e"), de("222f2332656122333639")}, {de("78743532"), de("372f3e223b343c2b23383f7f7c203a262328")}, {de("7874353225"), de("372f3e223b343c2b23383f7f7c203a262328")}, {de("78752323"), de("372f3e223b343c2b23383f7f7e32292f2f67603938293a32")}, {de("787634333c"), de("372a2f33387e7734333c")}, {de("78773031"), de("3f3a32383c74763031")}, {de("78772d2b2d"), de("372f3e223b343c2b23383f7f696b742d2b2d")}, {de("787723"), de("372f3e223b343c2b23383f7f696b74232d27")}, {de("7878"), de("222f2332656122333639")}, {de("78782227"), de("222f2332657922273f")}, {de("787822273f"), de("222f2332657922273f")}, {de("787a352d"), de("372f3e223b343c2b23383f7f7b35292972722d2f353f212d")}, {de("787a352929"), de("222f2332656122333639")}, {de("787a242b3c"), de("3f3a32383c747b242b3c")}, {de("787a2429"), de("3f3a32383c747b242b3c")}, {de("787a27"), de("372f3e223b343c2b23383f7f696b793529292c2e2f25273a")}, {de("787c3d36"), de("222f2332656122333639")}, {de("787d6078"), de("372a2f33387e696b7e232b3c2c3920")}, {de("787d676b"), de("372a2f33387e7c237a6b727f332b27")}, {de("787d6768"), de("372a2f33387e7c237a6b727f332b27")}, {de("787d677a"), de("372a2f33387e7c237a6b727f332b27")}, {de("787d677f"), de("2021333f347e672634747d232b3c2c3920")}, {de("787d677c"), de("2021333f347e696b7e677c")}, {de("787d3c27"), de("2021333f347e603a22343621233a36")}, {de("787d237c"), de("372a2f33387e696b7e232b3c")}, {de("787d237d"), de("372a2f33387e696b7e232b3c")}, {de("787d237a"), de("2021333f347e7c237a")}, {de("787d232d"), de("372f3e223b343c2b23383f7f672634747d23213923257e73382938233131343c2b2f")}, {de("787d232b"), de("2021333f347e7c232b3c")}, {de("787d232b3c"), de("2021333f347e7c232b3c")}, {de("787d2329"), de("2021333f347e7c232b3c")}, {de("787d23296d"), de("2021333f347e7c237a")}, {de("787d232938"), de("372a2f33387e7c232b3c")}, {de("787d202a"), de("372f3e223b343c2b23383f7f672634747d20607c243f263d3e3a")}, {de("787f363e"), de("372a2f33387e7e363e")}, {de("78602a3c"), de("372f3e223b343c2b23383f7f612a3c")}, {de("78602037"), de("3f3a32383c74612037")}, {de("78603e3d"), de("372f3e223b343c2b23383f7f672634747d20606321262c293c21383924")}, {de("78603e3a"), de("372f3e223b343c2b23383f7f672634747d20606321262c293c21383924")}, {de("78603c2321"), de("222f2332656122333639")}, {de("78622d2d"), de("372f3e223b343c2b23383f7f696b612d2d6170323c233c29283e283f")}, {de("78622f"), de("222f2332656122333639")}, {de("786221252a"), de("372a2f33387e696b63207d61293a33332a2f3338")}, {de("7862382c"), de("372f3e223b343c2b23383f7f63382c")}, {de("786325"), de("222f2332656122333639")}, {de("78642b2d"), de("372f3e223b343c2b23383f7f696b672b2d")}, {de("78642d23"), de("372f3e223b343c2b23383f7f696b70323c233c29283e283f")}, {de("78643232"), de("222f2332656122333639")}, {de("78672829"), de("372a2f33387e696b642829")}, {de("78672432"), de("372a2f33387e696b7e2060642432")}, {de("78672425"), de("372a2f33387e696b7e2060642425")}, {de("7867393d"), de("372f3e223b343c2b23383f7f672634747d20606426232726")}, {de("78682b3f"), de("222f2332656122333639")}, {de("78682a21"), de("372f3e223b343c2b23383f7f672634747d20607623253837")}, {de("78682a2135"), de("372f3e223b343c2b23383f7f672634747d20607623253837")}, {de("786a"), de("372f3e223b343c2b23383f7f696b70323c233c29283e")}, {de("786a2d27"), de("372f3e223b343c2b23383f7f6b2d27")}, {"", de("7c3b3b")}};

   // Decodes a hex string whose bytes are chained with XOR against a fixed key
   public static String de(String hex) {
      try {
         // Uses the same decoding scheme as the download callback's helper but with other
         // constants: the first byte is XORed with 86, then the bytes are chained with key 62.
         int length = hex.length() / 2;
         char[] chars = hex.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i * 2;
            // indexOf yields -1 for a character outside lowercase hex, so such a digit sets
            // unexpected bits instead of raising an error, and input is expected in lowercase hex.
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos + 1]));
         }

         byte key = (byte)62;
         byte current = (byte)(bytes[0] ^ 86);
         bytes[0] = current;

         for(int i = 1; i < length; ++i) {
            // current holds the previous decoded byte, so changing one input byte alters every
            // byte after it.
            current = (byte)(current ^ bytes[i] ^ key);
            bytes[i] = current;
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         // Any failure, such as an empty input indexing bytes[0], is printed and yields "", so the
         // static table still loads.
         e.printStackTrace();
         return "";
      }
   }

   public static String lookup(String name) {
      // The default equals the value in the table's final row, since both decode the same literal.
      String result = de("7c3b3b");
      // With no separator the default is returned at once, and a null name throws here.
      int index = name.lastIndexOf(de("78"));
      if (index < 0) {
         return result;
      } else {
         // The tail keeps the separator itself, so it always has at least one character.
         name = name.substring(index, name.length()).toLowerCase();
         if (name != null && !"".equals(name)) {
            // The loop has no break, so if a tail appears in more than one row, the later row's
            // value wins.
            for(index = 0; index < TABLE.length; ++index) {
               if (name.equals(TABLE[index][0])) {
                  result = TABLE[index][1];
               }
            }
         }

         return result;
      }
   }
}
