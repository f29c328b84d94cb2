/*
 * Exercises the standalone utilities, one class per test: message splitting, message-id
 * generation, date formatting, property file saving, moving files onto taken names, SQL type
 * naming and path priorities. File-based tests work in a JUnit temporary folder, which is removed
 * after each test.
 */
package com.landerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talsaria.db.DBTypeFactory;
import com.talsaria.priority.Priority;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The utilities callers use directly, one test a class.
 */
public class UtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds n 'x' characters by replacing the NULs of a fresh char array; e.g. chars(3) is "xxx".
     */
    private static String chars(int n) {
        return new String(new char[n]).replace('\0', 'x');
    }

    @Test
    public void smSplitKeepsUpTo70WholeAndCuts67sAndGbkBytesOnCharacters() throws Exception {
        // With a limit of 70 and pieces of 67, a 70-character text stays one part, while 71
        // characters become 67 plus 4, each prefixed with its number and total from the $m/$n
        // template; the prefix is not counted in the 67.
        SMSplit split = new SMSplit(70, 67, "$m/$n");
        assertEquals(Arrays.asList(chars(70)), split.splitSMString(chars(70)));
        List<String> parts = split.splitSMString(chars(71));
        assertEquals(Arrays.asList("1/2" + chars(67), "2/2" + chars(4)), parts);

        SMSplit bytes = new SMSplit(5, 3, "($m/$n)");
        // Five characters fit the limit of 5 and stay whole; the next six characters split three
        // and three, and with pieces of two the seven characters below give four parts, the last
        // holding one.
        assertEquals(Arrays.asList("一二三四五"), bytes.splitSMByte("一二三四五"));
        assertEquals(Arrays.asList("(1/2)a一二", "(2/2)三四五"), bytes.splitSMByte("a一二三四五"));
        SMSplit pairs = new SMSplit(5, 2, "$m/$n");
        assertEquals(Arrays.asList("1/4a二", "2/4三四", "3/4五六", "4/4b"), pairs.splitSMByte("a二三四五六b"));
        try {
            // A piece length above the message length is expected to throw at construction.
            new SMSplit(3, 5, "$m/$n");
            fail("a split length over the message length must be refused");
        } catch (Exception expected) {
        }
    }

    @Test
    public void msgIdUtilGivesTwentyDigitsOfNowAndACountWithinTheSecond() throws Exception {
        // Reading the clock before and after lets the check pass when the ids are made across a
        // second boundary.
        String before = new SimpleDateFormat("MMddHHmmss").format(new Date());
        String first = new MsgIdUtil().msgString();
        String second = new MsgIdUtil().msgString();
        String after = new SimpleDateFormat("MMddHHmmss").format(new Date());
        assertTrue(first, first.matches("\\d{20}"));
        String time = first.substring(0, 10);
        assertTrue(time, time.equals(before) || time.equals(after));
        // Expected layout: ten digits of MMddHHmmss, five zeros, then a five-digit count that
        // rises by one for the next id in the same second.
        assertEquals("00000", first.substring(10, 15));
        // The counts are compared only when both ids share their time prefix.
        if (second.startsWith(time)) {
            assertEquals(Integer.parseInt(first.substring(15)) + 1, Integer.parseInt(second.substring(15)));
        }

        // Four threads making 2000 ids each into a concurrent set must leave 8000 entries; any
        // duplicate id would shrink the set.
        Set<String> ids = ConcurrentHashMap.newKeySet();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            threads.add(new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    ids.add(new MsgIdUtil().msgString());
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(8000, ids.size());
    }

    @Test
    public void datesRoundTripWithMillisecondsAndGoBackAcrossAMonthEnd() throws Exception {
        Date now = new Date();
        // The millisecond format is expected to parse back to the identical Date.
        assertEquals(now, DateTimeUtil.getDateMill(DatetimeUtils.getDateMillTimeString(now)));
        Date march2 = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-02");
        // 2024 is a leap year, so three days before 2 March runs 1 March, 29 February, 28
        // February; one day before gives 0301.
        assertEquals("2024-02-28", DatetimeUtils.getBeforeDay(march2, 3, "yyyy-MM-dd"));
        assertEquals("0301", DatetimeUtils.getBeforeDay(march2, 1, "MMdd"));
    }

    @Test
    public void propertyFileReaderSavesWhatItReadsBack() throws Exception {
        File file = tmp.newFile("saved.properties");
        PropertyFileReader reader = PropertyFileReader.getInstance(file.getPath());
        // The saved value keeps its spaces, yet getPropertyLongValues reads 42 from it.
        reader.setPropertyValues("count", " 42 ");
        reader.setPropertyValues("on", "true");
        reader.saveProperty();
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            saved.load(in);
        }
        assertEquals(" 42 ", saved.getProperty("count"));
        assertEquals(42L, reader.getPropertyLongValues("count"));
        assertTrue(reader.getPropertyBooleanValues("on"));
        // A missing key reads as -1 for an int and false for a boolean.
        assertEquals(-1, reader.getPropertyIntValues("missing"));
        assertFalse(reader.getPropertyBooleanValues("missing"));
    }

    @Test
    public void fileUtilsMovesOntoAnExistingNameWithZerosInFront() throws Exception {
        File folder = tmp.newFolder("folder");
        // Both a.txt and 0a.txt are taken, so the move is expected to add zeros in front until the
        // name is free, giving 00a.txt, and to return that absolute path.
        Files.write(new File(folder, "a.txt").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "0a.txt").toPath(), "older".getBytes(StandardCharsets.UTF_8));
        File source = tmp.newFile("source.txt");
        Files.write(source.toPath(), "new".getBytes(StandardCharsets.UTF_8));

        String moved = FileUtils.move(source.getPath(), new File(folder, "a.txt").getPath());
        assertEquals(new File(folder, "00a.txt").getAbsolutePath(), moved);
        assertEquals("new", new String(Files.readAllBytes(new File(moved).toPath()), StandardCharsets.UTF_8));
        assertFalse(source.exists());
        // Moving a source that no longer exists returns null.
        assertEquals(null, FileUtils.move(source.getPath(), moved));

        // A bare name resolves against the working directory; the clash there yields "0" plus the
        // name in that same directory, and finally removes both files.
        File bare = new File("move-test-" + System.nanoTime() + ".txt");
        File zeroed = new File("0" + bare.getName());
        try {
            Files.write(bare.toPath(), "here".getBytes(StandardCharsets.UTF_8));
            assertEquals(zeroed.getAbsolutePath(), FileUtils.move(moved, bare.getName()));
            assertEquals("new", new String(Files.readAllBytes(zeroed.toPath()), StandardCharsets.UTF_8));
        } finally {
            bare.delete();
            zeroed.delete();
        }
    }

    @Test
    public void dbTypeFactoryAndPriorityFollowTheirRules() {
        // VARCHAR and TIMESTAMP are expected to map to "String", TINYINT to "int" and BIGINT to
        // "long".
        assertEquals("String", DBTypeFactory.getDBType(Types.VARCHAR));
        assertEquals("boolean", DBTypeFactory.getDBType(Types.BOOLEAN));
        assertEquals("int", DBTypeFactory.getDBType(Types.TINYINT));
        assertEquals("long", DBTypeFactory.getDBType(Types.BIGINT));
        assertEquals("String", DBTypeFactory.getDBType(Types.TIMESTAMP));

        Priority priority = new Priority();
        priority.addPriority(null, 1);
        priority.addPriority("/a", 0);
        priority.addPriority("/a", 2);
        priority.addPriority("/a", 2);
        // Four calls, including a null path and a repeated path with the same priority, are
        // expected to leave two entries.
        assertEquals(2, priority.getList().size());
    }
}
