/*
 * Gives JDBC access to the siat.ordenesweb table and maps each row to an Ordenesweb holding an
 * order id, a modification date and time, and a staff id. Each database operation opens its own
 * connection through the injected Persistencia for the configured server. Values are bound through
 * PreparedParams or setObject, and the statement, result set and connection are closed in a
 * finally block. Failures are logged through LoggerUtils with the query text and become a sentinel
 * result: -1 for writes and counts, null for lookups and lists. The lastQuery field keeps a
 * readable copy of the latest statement, which edit replaces with a version listing only changed
 * columns, while getMapFromRS chains through other DAOs to assemble joined rows.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ordenesweb;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class OrdeneswebDao implements GenericDao<Ordenesweb> {

        /**
         * Source of connections; connect is called once per operation with the server name, and
         * each operation closes its own connection.
         */
        protected Persistencia persistencia;
        /**
         * Name handed to persistencia.connect to pick the database, injected from whatever is
         * bound under the name Server205.
         */
        protected String server;

        /**
         * Readable text of the latest statement with parameters substituted, used in log messages
         * and exposed by getLastQuery. It is reset to empty at the start of every operation except
         * getCurrentDate, and it reflects whichever call on this instance last wrote it.
         */
        protected String lastQuery = "";

        /**
         * Base for getCount(cb); criteria text is appended to it.
         */
        private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ordenesweb";

        /**
         * Base for findBy(cb); a WHERE condition or raw criteria text is appended to it.
         */
        private static final String FIND_BY_BASE = "SELECT * FROM siat.ordenesweb";

        private static final String FIND_BY_ID = "SELECT * FROM siat.ordenesweb WHERE idordenservicio = ? ";

        /**
         * There is no column list, so the four placeholders follow the table's column order, which
         * create assumes to be idordenservicio, fechamod, horamod, idpersonal.
         */
        private static final String INSERT = "INSERT INTO siat.ordenesweb VALUES (?,?,?,?)";

        private static final String DELETE = "DELETE FROM siat.ordenesweb WHERE idordenservicio = ? ";

        /**
         * The id appears only in the WHERE clause, so edit can never change it; it is the fourth
         * parameter.
         */
        private static final String UPDATE = "UPDATE siat.ordenesweb SET fechamod = ?, horamod = ?, idpersonal = ? WHERE idordenservicio = ?";

        /**
         * Guice supplies both arguments.
         */
        @Inject
        public OrdeneswebDao(Persistencia persistencia, @Named("Server205") String server) {
                this.persistencia = persistencia;
                this.server = server;
        }

        /**
         * Returns the text recorded by the latest operation. It is empty if that operation failed
         * before recording anything or if edit found no changed column.
         */
        public String getLastQuery() {
                return lastQuery;
        }

        /**
         * Inserts one row and returns the count reported by executeUpdate, which is 1 for this
         * single-row insert, not a generated key. After a logged SQLException it returns -1.
         */
        @Override
        public long create(Ordenesweb o) {

                lastQuery = "";

                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {

                        ps = conn.prepareStatement(INSERT);

                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;

                        pp.setInt(i++, o.getIdordenservicio());
                        // java.util.Date values are narrowed to java.sql.Date and java.sql.Time
                        // through their millisecond value, and a null field is bound as null
                        // instead of throwing.
                        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                        pp.setInt(i++, o.getIdpersonal());

                        // Recorded before executing so the log in the catch block shows the
                        // statement that failed.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

                        long key = ps.executeUpdate();
                        return key;
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;
                } finally {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                }
        }

        /**
         * Updates the row with obj's idordenservicio only after find confirms the row exists. A
         * missing row or a failed lookup returns -1 without running the update. Note that find
         * resets lastQuery on its own. On success it returns the number of rows updated.
         */
        @Override
        public int edit(Ordenesweb obj) {

                lastQuery = "";
                //lee el objeto para validar si existe en BD

                Ordenesweb original = find(obj);
                //Si existe en BD
                if (original != null) {
                        Ordenesweb o = obj;

                        PreparedStatement ps = null;
                        ResultSet rs = null;
                        Connection conn = persistencia.connect(server);
                        try {
                                ps = conn.prepareStatement(UPDATE);

                                PreparedParams pp = new PreparedParams(ps);
                                int i = 1;

                                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                                pp.setInt(i++, o.getIdpersonal());

                                // Bound last because it fills the WHERE placeholder that follows
                                // the three SET columns.
                                pp.setInt(i++, o.getIdordenservicio());

                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                                int key = ps.executeUpdate();
                                // executeUpdate does not report negative counts, so after any
                                // successful update lastQuery becomes the short form listing only
                                // columns that differ between the stored row and obj. When nothing
                                // differs, getShortUpdate returns an empty string and lastQuery
                                // ends up empty.
                                if (key >= 0) {
                                        lastQuery = getShortUpdate(original, o);
                                }
                                return key;
                        } catch (SQLException ex) {
                                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                                return -1;
                        } finally {
                                DBUtils.close(rs);
                                DBUtils.close(ps);
                                DBUtils.close(conn);
                        }
                }
                return -1;
        }

        /**
         * Deletes by idordenservicio alone and ignores the other fields of o. Returns rows
         * deleted, 0 when no row matched, or -1 after a logged SQLException.
         */
        @Override
        public int remove(Ordenesweb o) {

                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        ps = conn.prepareStatement(DELETE);

                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;

                        pp.setInt(i++, o.getIdordenservicio());

                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

                        int key = ps.executeUpdate();
                        return key;
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;
                } finally {
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                }
        }

        /**
         * Looks up a row by o's id and returns a new Ordenesweb built from it; o itself is not
         * filled in. Returns null when no row matches or after a logged SQLException.
         */
        @Override
        public Ordenesweb find(Ordenesweb o) {

                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        ps = conn.prepareStatement(FIND_BY_ID);

                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;

                        pp.setInt(i++, o.getIdordenservicio());

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

                        rs = ps.executeQuery();
                        // The id is the only key used, so just the first row is read.
                        if (rs.next()) {
                                o = getEntityFromRS(rs);
                                return o;
                        }
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

                } finally {

                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
                return null;
        }

        /**
         * Runs the join query text produced by jb, optionally filtered by cb, and returns one
         * ModelMap per row. A null jb gives an empty list without touching the database, while any
         * exception, including those thrown while walking the joins, gives null.
         */
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                if (jb == null) {
                        return new ArrayList<ModelMap>();
                }
                lastQuery = "";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<ModelMap>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        if (cb == null) {
                                ps = conn.prepareStatement(jb.toString());
                        } else {
                                // With bound values the criteria text is treated as a condition
                                // and joined with WHERE. Without values it is appended as is, so
                                // that text must carry its own leading space and keywords.
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                                } else {
                                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                                }
                        }

                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null) {
                                        // Values are bound in list order starting at 1, so they
                                        // must match the placeholder order in the prepared
                                        // criteria.
                                        for (Object value : cb.getValuesList()) {
                                                ps.setObject(i++, value);
                                        }

                                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                } else {
                                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                                }
                        } else {
                                lastQuery = jb.toString();
                        }

                        rs = ps.executeQuery();
                        while (rs.next()) {

                                // A fresh iterator is taken for each row because getMapFromRS
                                // consumes it while walking the join chain, and the column index
                                // starts at 1.
                                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                                if (mm != null) {
                                        list.add(mm);
                                }
                        }
                        return list;
                } catch (Exception ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return null;
                } finally {
                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
        }

        /**
         * Follows the same filtering rules as the join version but over FIND_BY_BASE. Returns an
         * empty list when nothing matches and null after a logged SQLException.
         */
        @Override
        public List<Ordenesweb> findBy(CriteriaBuilder cb) {

                lastQuery = "";
                Ordenesweb o = null;
                List<Ordenesweb> list = new ArrayList<Ordenesweb>();
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {

                        if (cb == null) {
                                ps = conn.prepareStatement(FIND_BY_BASE);
                        } else {
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                                } else {
                                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                                }
                        }

                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null) {
                                        for (Object value : cb.getValuesList()) {
                                                ps.setObject(i++, value);
                                        }

                                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                } else {
                                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                                }
                        } else {
                                lastQuery = FIND_BY_BASE;
                        }

                        rs = ps.executeQuery();
                        while (rs.next()) {

                                // Columns are read by their plain names, which SELECT * on this
                                // table provides.
                                o = getEntityFromRS(rs);

                                if (o != null) {
                                        list.add(o);
                                }
                        }
                        return list;
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return null;
                } finally {
                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
        }

        /**
         * Returns every row, because a null criteria builder leaves FIND_BY_BASE unchanged.
         */
        @Override
        public List<Ordenesweb> findAll() {
                return findBy(null);
        }

        /**
         * query is the base statement and must return the count in its first column; criteria are
         * attached as in findBy. Returns that value, 0 if the query yields no row, and -1 after a
         * logged SQLException, so callers must check for -1 before using the result as a count.
         */
        @Override
        public int getCount(CriteriaBuilder cb, String query) {

                lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                int rows = 0;
                Connection conn = persistencia.connect(server);
                try {

                        if (cb == null) {
                                ps = conn.prepareStatement(query);
                        } else {
                                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                                } else {
                                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                                }
                        }

                        int i = 1;
                        if (cb != null) {
                                if (cb.getValuesList() != null) {
                                        for (Object value : cb.getValuesList()) {
                                                ps.setObject(i++, value);
                                        }

                                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                                } else {
                                        lastQuery = query + cb.getPreparedCriteria();
                                }
                        } else {
                                lastQuery = query;
                        }

                        rs = ps.executeQuery();
                        if (rs.next()) {
                                rows = rs.getInt(1);
                        }
                        return rows;
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;
                } finally {
                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
        }

        /**
         * Counts table rows matching cb, or all rows when cb is null.
         */
        @Override
        public int getCount(CriteriaBuilder cb) {
                return getCount(cb, GET_COUNT);
        }

        /**
         * Counts every row in the table.
         */
        @Override
        public int getCount() {
                return getCount(null);
        }

        /**
         * Asks the database for its current time instead of the JVM clock; the returned Timestamp
         * is a java.util.Date subclass. Returns null if there is no row or after a logged
         * SQLException, and leaves lastQuery untouched.
         */
        @Override
        public java.util.Date getCurrentDate() {
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                        rs = ps.executeQuery();
                        if (rs.next()) {
                                java.util.Date o = rs.getTimestamp(1);
                                return o;
                        }
                } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

                } finally {

                        DBUtils.close(ps);
                        DBUtils.close(rs);
                        DBUtils.close(conn);
                }
                return null;
        }

        // esto funciona cuando ya se ejecuto el rs.next();
        @Override
        public Ordenesweb getEntityFromRS(ResultSet rs) throws SQLException {
                // Builds a fresh entity from the row the cursor is on, and a null rs gives null.
                // For SQL NULL, getInt yields 0 for the ids, while getDate and getTime give null.
                Ordenesweb o = null;
                if (rs != null) {
                        o = new Ordenesweb();
                        o.setIdordenservicio(rs.getInt("idordenservicio"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));
                        o.setIdpersonal(rs.getInt("idpersonal"));

                        return o;
                }
                return null;
        }

        /**
         * Builds one entity from the current row of a joined result and passes the rest of the
         * join chain to the next DAO, recursing until the iterator is empty. The first call passes
         * actual as null and takes its alias from the next join, while later calls receive the
         * join already taken by the previous DAO. The deepest DAO creates the empty ModelMap, and
         * each level adds its entity under its alias as the calls return.
         */
        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                ModelMap mc = null;
                Ordenesweb o = null;
                if (rs != null && join != null) {
                        String alias = null;
                        if (actual != null) {
                                alias = actual.getAlias();
                        } else if (join.hasNext()) {
                                Join j = join.next();
                                alias = j.getAlias();
                        }

                        o = new Ordenesweb();
                        // Labels are qualified with the alias, so with alias o this reads the
                        // column labelled o.idordenservicio, and the join SQL must expose columns
                        // under those labels.
                        o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
                        // index counts the four columns used here and is passed on, though this
                        // method reads by label, not position. Starting at 1, the next DAO
                        // receives 5.
                        index++;
                        o.setFechamod(rs.getDate(alias + ".fechamod"));
                        index++;
                        o.setHoramod(rs.getTime(alias + ".horamod"));
                        index++;
                        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                        index++;

                        if (join.hasNext()) {
                                Join j = join.next();
                                // Each further join must name the DAO class that maps its columns.
                                // This exception is caught by findBy's catch block and turns into
                                // a null result there.
                                if (j.getDao() == null) {
                                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                }
                                // The DAO comes from the shared injector, so it brings its own
                                // Persistencia and server binding, and it keeps reading the same
                                // rs and advancing the same iterator.
                                GenericDao d = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                                mc = d.getMapFromRS(rs, index, join, j);
                        } else {
                                mc = new ModelMap(new HashMap<String, Object>());
                        }

                        mc.addModel(alias, o);
                }
                return mc;
        }

        /**
         * Builds readable UPDATE text that lists only columns whose values differ between before
         * and after. It is used only for lastQuery and never runs against the database. For
         * example, if before has idpersonal 5 and after has 7, with the same date and time, this
         * gives UPDATE siat.ordenesweb SET idpersonal = ? WHERE idordenservicio = ? with 7 and the
         * id filled in.
         */
        private String getShortUpdate(Ordenesweb before, Ordenesweb after) throws SQLException {
                ArrayList<Object> lista = new ArrayList<Object>();
                String temp = "UPDATE siat.ordenesweb SET ";//dejar un espacio

                // When called from edit, before was found by after's id, so this branch does not
                // fire there.
                if (before.getIdordenservicio() != after.getIdordenservicio()) {
                        temp += "idordenservicio = ?, ";
                        lista.add(after.getIdordenservicio());
                }
                // The first test catches a non-null old value that differs, including one that has
                // become null. The else branch is reached only when before is null or equal to
                // after, and it adds the column when before is null and after is not.
                if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                } else if (before.getFechamod() != after.getFechamod()) {
                        if (before.getFechamod() == null || after.getFechamod() == null) {
                                temp += "fechamod = ?, ";
                                lista.add(after.getFechamod());
                        }
                }
                // Uses the same null-aware comparison as fechamod, applied to the time.
                if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                } else if (before.getHoramod() != after.getHoramod()) {
                        if (before.getHoramod() == null || after.getHoramod() == null) {
                                temp += "horamod = ?, ";
                                lista.add(after.getHoramod());
                        }
                }
                // Compared as int values, so any change of staff id is listed.
                if (before.getIdpersonal() != after.getIdpersonal()) {
                        temp += "idpersonal = ?, ";
                        lista.add(after.getIdpersonal());
                }
                // Text still equal to the prefix means no column changed, and the result is empty.
                // Otherwise the trailing comma and space are cut with length minus 2, and the id
                // is added last to fill the WHERE placeholder.
                if (!temp.equals("UPDATE siat.ordenesweb SET ")) {
                        temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE idordenservicio = ?";
                        lista.add(after.getIdordenservicio());
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
                return "";
        }

}
