/*
 * Gives each player a group-specific prefix on their chat display name and tab-list name, chosen
 * by PermissionsEx group membership. A static initializer first fills an integer index table. It
 * then decodes 33 strings into a shared string table using one of three decoders: a
 * Base64-plus-repeating-XOR routine, a DES decryptor keyed by a truncated digest, and a second
 * decryptor that uses its digest untruncated. loadNames reads that table in triples of group name,
 * display prefix and list prefix, tests eleven groups in a fixed order and applies the first
 * match. Both tables are static and are written only during class initialization.
 */
package com.quarelin.game.ovo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Loadnames {
   /**
    * Decoded string table of 33 slots. Slot 3k holds a group name, 3k+1 its display-name prefix
    * and 3k+2 its list-name prefix, for k from 0 to 10.
    */
   private static String[] nameGroup;
   /**
    * Index table read wherever a numeric constant is needed. Most entries equal their own index,
    * but a run of entries is shifted, as set up in loadInteger.
    */
   private static int[] nameGroup1;
   /**
    * Strict comparison used for the name length check, so a name of exactly the limit is left as
    * is.
    */
   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   /**
    * Base64-decodes the input, then XORs each character with the key character at the same
    * position modulo the key length, so a 3-character key repeats as k0 k1 k2 k0 and so on. If the
    * charset lookup fails, the stack trace is printed and the undecoded input is XORed instead.
    */
   private static String decodeXor(String encryptedText, String key) {
      String output;
      try {
         byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(""));
         encryptedText = new String(decodedBytes, "");
      } catch (UnsupportedEncodingException exception) {
         exception.printStackTrace();
      }

      StringBuilder resultBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key position starts at nameGroup1[0], which is 0, and advances in step with the text
      // index.
      int keyIndex = nameGroup1[0];
      char[] textChars = encryptedText.toCharArray();
      int textLength = textChars.length;

      int index;
      // intersectsWith1 is a plain less-than test, so the loop visits every character from 0 to
      // length minus one.
      for(index = nameGroup1[0]; intersectsWith1(index, textLength); ++index) {
         char textChar = textChars[index];
         char decodedChar = (char)(textChar ^ keyChars[keyIndex % keyChars.length]);
         output = Character.toString(decodedChar);
         resultBuilder.append(output);
         ++keyIndex;
      }

      output = String.valueOf(resultBuilder);
      return output;
   }

   /**
    * Fed a boolean converted to 1 or 0 in loadNames, so it is true exactly when the group test was
    * true.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Decrypts Base64 DES ciphertext. The key string is digested and the digest is cut to
    * nameGroup1[9], which is 8 bytes, the DES key length. Any failure prints the stack trace and
    * returns null, and that null is what gets stored in the string table.
    */
   private static String decryptDes(String encryptedDataBase64, String keyString) {
      try {
         byte[] keyBytes = keyString.getBytes("");
         byte[] hashedKey = Arrays.copyOf(MessageDigest.getInstance("").digest(keyBytes), nameGroup1[9]);

         SecretKeySpec secretKeySpec = new SecretKeySpec(hashedKey, "DES");

         Cipher cipher = Cipher.getInstance("DES");
         // nameGroup1[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(nameGroup1[3], secretKeySpec);

         byte[] decodedBytes = Base64.getDecoder().decode(encryptedDataBase64.getBytes(""));
         byte[] decryptedBytes = cipher.doFinal(decodedBytes);

         String result = new String(decryptedBytes, "");

         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // group names and the display/list prefixes that belong to them
   private static void loadGroups() {
      // The array length nameGroup1[33] is 33. Because of the shifted index entries, these 33
      // writes land on slot 0, slots 1 to 15, slot 16 and slots 17 to 32, so each slot is written
      // exactly once. For instance nameGroup1[16] is 15 and nameGroup1[1] is 16.
      nameGroup = new String[nameGroup1[33]];
      nameGroup[nameGroup1[0]] = decryptDes("", "");
      nameGroup[nameGroup1[2]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[3]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[4]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[5]] = decodeXor("", "");
      nameGroup[nameGroup1[6]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[7]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[8]] = decodeXor("", "");
      nameGroup[nameGroup1[9]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[10]] = decodeXor("", "");
      nameGroup[nameGroup1[11]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[12]] = decryptDes("", "");
      nameGroup[nameGroup1[13]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[14]] = decryptDes("", "");
      nameGroup[nameGroup1[15]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[16]] = decryptDes("", "");
      nameGroup[nameGroup1[1]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[17]] = decodeXor("", "");
      nameGroup[nameGroup1[18]] = decodeXor("", "");
      nameGroup[nameGroup1[19]] = decryptDes("", "");
      nameGroup[nameGroup1[20]] = decryptDes("", "");
      nameGroup[nameGroup1[21]] = decodeXor("", "");
      nameGroup[nameGroup1[22]] = decryptDes("", "");
      nameGroup[nameGroup1[23]] = decryptDes("", "");
      nameGroup[nameGroup1[24]] = decodeXor("", "");
      nameGroup[nameGroup1[25]] = decryptDesDefault("", "");
      nameGroup[nameGroup1[26]] = decryptDes("", "");
      nameGroup[nameGroup1[27]] = decryptDes("", "");
      nameGroup[nameGroup1[28]] = decryptDes("", "");
      nameGroup[nameGroup1[29]] = decryptDes("", "");
      nameGroup[nameGroup1[30]] = decryptDes("", "");
      nameGroup[nameGroup1[31]] = decryptDes("", "");
      nameGroup[nameGroup1[32]] = decodeXor("", "");
   }

   /**
    * Plain less-than test that bounds the XOR loop.
    */
   private static boolean intersectsWith1(int first, int second) {
      return first < second;
   }

   /**
    * Checks the eleven groups in order and applies only the first one the player belongs to; a
    * player in none keeps their current names. Each branch reads one consecutive triple of the
    * string table. For example, the third branch uses nameGroup1[7], [8] and [9], which are slots
    * 6, 7 and 8.
    */
   public static void loadNames(Player player) {
      if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[0]]) ? 1 : 0)) {
         String name = player.getName();
         // nameGroup1[1] is 16, so a name longer than 16 characters is cut to its first 16 before
         // the prefix is added; shorter names pass unchanged.
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         // The display prefix at slot 1 and the list prefix at slot 2 are each prepended to the
         // same trimmed name.
         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[2]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[3]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[4]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[5]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[6]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[7]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[8]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[9]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[10]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[11]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[12]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[13]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[14]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[15]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[16]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         // Here nameGroup1[1] serves as an index. Its value 16 makes it the display-prefix slot
         // right after group slot 15, and the same entry is also the length limit.
         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[1]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[17]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[18]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[19]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[20]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[21]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[22]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[23]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[24]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[25]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[26]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[27]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[28]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[29]]).append(name)));
      } else if (isNonZero(PermissionsEx.getUser(player).inGroup(nameGroup[nameGroup1[30]]) ? 1 : 0)) {
         String name = player.getName();
         if (isGreater(name.length(), nameGroup1[1])) {
            name = name.substring(nameGroup1[0], nameGroup1[1]);
         }

         player.setDisplayName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[31]]).append(name)));
         player.setPlayerListName(String.valueOf(new StringBuilder(nameGroup[nameGroup1[32]]).append(name)));
      }

   }

   // index constants used throughout the class; [1] is also the name length limit
   private static void loadInteger() {
      // 34 entries, so nameGroup1[33] can hold the string table size.
      nameGroup1 = new int[34];
      nameGroup1[0] = 0;
      nameGroup1[1] = 16;
      // The lengths of space-only literals give 1, 2 and 3.
      nameGroup1[2] = " ".length();
      nameGroup1[3] = "  ".length();
      nameGroup1[4] = "   ".length();
      nameGroup1[5] = 4;
      // Shift binds tighter than XOR, so this is 3 ^ (3 << 1), that is 3 ^ 6, which is 5.
      nameGroup1[6] = "   ".length() ^ "   ".length() << " ".length();
      nameGroup1[7] = 6;
      // Evaluates as ((1 << 1) - 1) ^ (3 << 1), that is 1 ^ 6, which is 7.
      nameGroup1[8] = (" ".length() << " ".length()) - " ".length() ^ "   ".length() << " ".length();
      nameGroup1[9] = 8;
      // From index 2 through index 16 each entry is one less than its index; from 17 on each entry
      // equals its index.
      nameGroup1[10] = 9;
      nameGroup1[11] = 10;
      nameGroup1[12] = 11;
      nameGroup1[13] = 12;
      nameGroup1[14] = 13;
      nameGroup1[15] = 14;
      nameGroup1[16] = 15;
      nameGroup1[17] = 17;
      nameGroup1[18] = 18;
      nameGroup1[19] = 19;
      nameGroup1[20] = 20;
      nameGroup1[21] = 21;
      nameGroup1[22] = 22;
      nameGroup1[23] = 23;
      nameGroup1[24] = 24;
      nameGroup1[25] = 25;
      nameGroup1[26] = 26;
      nameGroup1[27] = 27;
      nameGroup1[28] = 28;
      nameGroup1[29] = 29;
      nameGroup1[30] = 30;
      nameGroup1[31] = 31;
      nameGroup1[32] = 32;
      nameGroup1[33] = 33;
   }

   static {
      // Order matters: loadGroups and the decoders read nameGroup1, so the index table must be
      // filled first. Both steps finish before any call to loadNames.
      loadInteger();
      loadGroups();
   }

   /**
    * Same Base64-then-decrypt flow as decryptDes, but the whole digest becomes the key with no cut
    * to 8 bytes. The digest and cipher names come from this method's own getInstance arguments.
    * Failures also print the stack trace and return null.
    */
   private static String decryptDesDefault(String encryptedDataBase64, String keyString) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = keyString.getBytes("");
         byte[] hashedKey = digest.digest(keyBytes);

         SecretKeySpec secretKeySpec = new SecretKeySpec(hashedKey, "");

         Cipher cipher = Cipher.getInstance("");
         // Decrypt mode again, through nameGroup1[3], which is 2.
         cipher.init(nameGroup1[3], secretKeySpec);

         byte[] encryptedBytes = Base64.getDecoder().decode(encryptedDataBase64.getBytes(""));

         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

         String result = new String(decryptedBytes, "");

         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
