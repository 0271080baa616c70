/*
 * Reads and writes four per-player integer settings in MySQL through prepared statements from
 * MySQL.getStatement, each looked up by player name. The static initializer fills the numbers
 * table first and then decodes the seventeen statement and column strings. Every public method
 * indexes into those two arrays, so nothing works until both steps have run. register inserts a
 * row only when playerExists finds none, seeding it with 0, 1, 2 and 3. Each getter falls back to
 * one of those same numbers when its query fails. Caught exceptions are printed and become a
 * default, null or false instead of being rethrown.
 */
package com.quarelin.game.ovo.mysql;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class EditKitSQL
{

    /**
     * Seventeen decoded texts, filled by initQueries. They are used both as statement text passed
     * to MySQL.getStatement and as column labels passed to ResultSet.getInt or getString.
     */
    private static String[] strings;

    /**
     * Holds numbers[k] == k for k from 0 to 17. Reading numbers[k] therefore gives k, whether it
     * serves as a string index, a 1-based JDBC parameter index or a default value.
     */
    private static int[] numbers;

    /**
     * Runs the statement held in strings[0] once. Try-with-resources closes the statement even
     * when executeUpdate throws.
     */
    public static void createTable()
    {
        try (PreparedStatement preparedStatement = MySQL
                .getStatement(strings[numbers[0]]))
        {
            preparedStatement.executeUpdate();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds the new value as a string to parameter 1 and the player name to parameter 2, the same
     * binding order setRod, setFlint and setSword use. The statement is closed only after a
     * successful update.
     */
    public static void setBow(final Player player, final String bow)
    {
        try
        {
            final PreparedStatement preparedStatement = MySQL
                    .getStatement(strings[numbers[13]]);
            preparedStatement.setString(numbers[1], bow);
            preparedStatement.setString(numbers[2],
                    player.getName());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    // Table of small integers used as string indices, parameter indices and defaults
    private static void initConstants()
    {
        // Sized 18 so that index 17 exists; initQueries reads numbers[17] as the length of
        // strings.
        numbers = new int[18];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        numbers[7] = 7;
        numbers[8] = 8;
        numbers[9] = 9;
        numbers[10] = 10;
        numbers[11] = 11;
        numbers[12] = 12;
        numbers[13] = 13;
        numbers[14] = 14;
        numbers[15] = 15;
        numbers[16] = 16;
        numbers[17] = 17;
    }

    /**
     * Queries with strings[8], binding the player name as parameter 1, and reads the int column
     * named by strings[9].
     */
    public static int getRod(final Player player)
    {
        try (final PreparedStatement preparedStatement = MySQL
                .getStatement(strings[numbers[8]]))
        {
            preparedStatement.setString(numbers[1],
                    player.getName());
            final ResultSet res = preparedStatement.executeQuery();
            // The result of next() is not checked. When no row matches, getInt throws and control
            // reaches the catch, which returns the default.
            res.next();
            final int rod = res
                    .getInt(strings[numbers[9]]);
            res.close();
            preparedStatement.close();
            return rod;
        } catch (final Exception e)
        {
            e.printStackTrace();
            // Fallback 1 is the same number register binds as parameter 4 for a new player.
            return numbers[1];
        }
    }

    public static void setRod(final Player player, final String rod)
    {
        try
        {
            final PreparedStatement preparedStatement = MySQL
                    .getStatement(strings[numbers[10]]);
            preparedStatement.setString(numbers[1], rod);
            preparedStatement.setString(numbers[2],
                    player.getName());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the key, uses the digest as the secret key, Base64-decodes the data and decrypts it.
     * Any failure is printed and yields null, which then sits in strings until it is used.
     */
    private static String decryptCipher(final String data, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                    .getInstance("").digest(key.getBytes("")),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(numbers[2], keySpec);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(data.getBytes(""))),
                    "");
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(final Object obj)
    {
        return obj != null;
    }

    /**
     * Follows the same pattern as getRod, but with statement strings[14] and column strings[15].
     */
    public static int getFlint(final Player player)
    {
        try (final PreparedStatement preparedStatement = MySQL
                .getStatement(strings[numbers[14]]))
        {
            preparedStatement.setString(numbers[1],
                    player.getName());
            final ResultSet res = preparedStatement.executeQuery();
            res.next();
            final int flint = res
                    .getInt(strings[numbers[15]]);
            res.close();
            preparedStatement.close();
            return flint;
        } catch (final Exception e)
        {
            e.printStackTrace();
            // Fallback 3 matches the value register binds as parameter 6.
            return numbers[3];
        }
    }

    public static void setFlint(final Player player, final String flint)
    {
        try
        {
            final PreparedStatement preparedStatement = MySQL
                    .getStatement(strings[numbers[16]]);
            preparedStatement.setString(numbers[1], flint);
            preparedStatement.setString(numbers[2],
                    player.getName());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean isZero(final int i)
    {
        return i == 0;
    }

    private static boolean isNonZero(final int i)
    {
        return i != 0;
    }

    /**
     * Must run after initConstants, because every index and the array length come from numbers.
     * The three decoders are mixed freely, and each slot's decoder has to match the way that
     * slot's text was encoded.
     */
    private static void initQueries()
    {
        strings = new String[numbers[17]];
        strings[numbers[0]] = decodeXor("",
                "");
        strings[numbers[1]] = decryptCipher("",
                "");
        strings[numbers[2]] = decodeXor("",
                "");
        strings[numbers[3]] = decodeXor("",
                "");
        strings[numbers[4]] = decryptCipher("",
                "");
        strings[numbers[5]] = decryptDes("",
                "");
        strings[numbers[6]] = decryptCipher("",
                "");
        strings[numbers[7]] = decryptDes("",
                "");
        strings[numbers[8]] = decryptCipher("",
                "");
        strings[numbers[9]] = decryptDes("",
                "");
        strings[numbers[10]] = decodeXor("",
                "");
        strings[numbers[11]] = decryptCipher("",
                "");
        strings[numbers[12]] = decryptCipher("",
                "");
        strings[numbers[13]] = decodeXor("",
                "");
        strings[numbers[14]] = decryptCipher("",
                "");
        strings[numbers[15]] = decryptCipher("",
                "");
        strings[numbers[16]] = decryptDes("",
                "");
    }

    /**
     * Follows the same pattern as getRod, but with statement strings[5] and column strings[6]. The
     * fallback is 0.
     */
    public static int getSword(final Player player)
    {
        try (final PreparedStatement preparedStatement = MySQL
                .getStatement(strings[numbers[5]]))
        {
            preparedStatement.setString(numbers[1],
                    player.getName());
            final ResultSet res = preparedStatement.executeQuery();
            res.next();
            final int sword = res
                    .getInt(strings[numbers[6]]);
            res.close();
            preparedStatement.close();
            return sword;
        } catch (final Exception e)
        {
            e.printStackTrace();
            return numbers[0];
        }
    }

    /**
     * Works like decryptCipher, except the key is cut to 8 bytes with Arrays.copyOf, because DES
     * requires an 8-byte key. A longer digest is truncated and a shorter one is zero-padded.
     */
    private static String decryptDes(final String data, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(
                            key.getBytes("")), numbers[8]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], keySpec);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(data.getBytes(""))),
                    "");
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static void setSword(final Player player, final String sword)
    {
        try
        {
            final PreparedStatement preparedStatement = MySQL
                    .getStatement(strings[numbers[7]]);
            preparedStatement.setString(numbers[1], sword);
            preparedStatement.setString(numbers[2],
                    player.getName());
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a name that playerExists already reports. Otherwise it binds the name, the
     * UUID text and the defaults 0, 1, 2 and 3 to parameters 1 to 6.
     */
    public static void register(final Player player)
    {
        try
        {
            // The boolean is mapped to 1 or 0 and tested for zero, so the body runs only when
            // playerExists returned false.
            if (isZero(playerExists(player.getName()) ? numbers[1]
                    : numbers[0]))
            {
                final PreparedStatement preparedStatement = MySQL
                        .getStatement(strings[numbers[4]]);
                preparedStatement.setString(numbers[1],
                        player.getName());
                preparedStatement.setString(numbers[2],
                        player.getUniqueId().toString());
                preparedStatement.setInt(numbers[3], numbers[0]);
                preparedStatement.setInt(numbers[4], numbers[1]);
                preparedStatement.setInt(numbers[5], numbers[2]);
                preparedStatement.setInt(numbers[6], numbers[3]);
                preparedStatement.executeUpdate();
                preparedStatement.close();
            }
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as getRod, but with statement strings[11] and column strings[12].
     * The fallback is 2.
     */
    public static int getBow(final Player player)
    {
        try (final PreparedStatement preparedStatement = MySQL
                .getStatement(strings[numbers[11]]))
        {
            preparedStatement.setString(numbers[1],
                    player.getName());
            final ResultSet res = preparedStatement.executeQuery();
            res.next();
            final int bow = res
                    .getInt(strings[numbers[12]]);
            res.close();
            preparedStatement.close();
            return bow;
        } catch (final Exception e)
        {
            e.printStackTrace();
            return numbers[2];
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key characters in turn, wrapping
     * around. With a 3-character key, character 3 reuses keyChars[0] and character 4 uses
     * keyChars[1].
     */
    private static String decodeXor(String xorStr, final String key)
    {
        try
        {
            // If the charset is rejected, the error is printed and xorStr keeps its encoded form,
            // so the XOR runs on the raw input.
            xorStr = new String(
                    Base64.getDecoder().decode(xorStr.getBytes("")), "");
        } catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int y = numbers[0];
        final char[] charArray;
        final int length = (charArray = xorStr.toCharArray()).length;
        int i = numbers[0];
        while (isLessThan(i, length))
        {
            final char x = charArray[i];
            // y counts up with i, so y % keyChars.length cycles through the key indices.
            builder.append((char) (x ^ keyChars[y++ % keyChars.length]));
            ++i;
        }
        return builder.toString();
    }

    /**
     * Returns true only when a row comes back and its column strings[3] is not null. Only
     * SQLException is caught, so any other exception reaches the caller.
     */
    public static boolean playerExists(final String userName)
    {
        // The statement text is built by StatsSQL.withPlaceholder from strings[1] and strings[2].
        try (final PreparedStatement preparedStatement = MySQL.getStatement(
                StatsSQL.withPlaceholder(strings[numbers[1]], strings[numbers[2]])))
        {
            preparedStatement.setString(numbers[1], userName);
            final ResultSet res = preparedStatement.executeQuery();
            if (isNonZero(res.next() ? numbers[1] : numbers[0]))
                if (isNotNull(res.getString(strings[numbers[3]])))
                    return true;
            return false;
        } catch (final SQLException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    static
    {
        // The order matters: initQueries reads numbers, so running it first would fail on a null
        // array.
        initConstants();
        initQueries();
    }

}
