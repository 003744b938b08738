/*
 * Reads and writes the camiones.firmaoperador_deposito table, keyed by no_depo, using plain JDBC
 * prepared statements. Each public operation opens its own connection from persistencia for the
 * injected server name and binds parameters through PreparedParams. It closes the result set,
 * statement and connection in finally. Most operations store a readable rendering of their SQL in
 * lastQuery, which is logged on SQLException and can be read back through getLastQuery. The CRUD
 * and query methods report database failures by returning -1 or null instead of throwing. Rows
 * become entities through getEntityFromRS, or through getMapFromRS when joins chain several DAOs
 * into one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Firmaoperador_deposito;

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
import java.util.Objects;
import java.util.logging.Level;

public class Firmaoperador_depositoDao implements GenericDao<Firmaoperador_deposito> {

    protected Persistencia persistencia;
    /**
     * Name of the server that persistencia connects to, bound under the name Server13; every
     * method passes it to connect.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in. All calls on this instance
     * share it and each call overwrites it, so read it right after the call it belongs to. It
     * starts as an empty string rather than null.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.firmaoperador_deposito";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.firmaoperador_deposito";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.firmaoperador_deposito WHERE no_depo = ? ";
    /**
     * Positional insert with no column list, so it relies on the table's column order; create
     * binds no_depo, idoperador, firmaoperador, firmapersonal, idpersonal, fechamod, horamod in
     * that order.
     */
    private static final String INSERT = "INSERT INTO camiones.firmaoperador_deposito VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.firmaoperador_deposito WHERE no_depo = ? ";
    /**
     * no_depo is bound last, as the seventh parameter, so this statement locates the row by it and
     * never changes it.
     */
    private static final String UPDATE = "UPDATE camiones.firmaoperador_deposito SET idoperador = ?, firmaoperador = ?, firmapersonal = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE no_depo = ?";

    @Inject
    public Firmaoperador_depositoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Firmaoperador_deposito o) {
        // Cleared first so that a failure before the query text is built does not log the previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_depo());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getFirmaoperador());
            pp.setString(i++, o.getFirmapersonal());
            pp.setInt(i++, o.getIdpersonal());
			//fechamod date
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			//horamod time
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built after all seven parameters are bound, so the logged text matches what
            // executeUpdate runs. The dates were converted through their epoch milliseconds, and a
            // null date was bound as SQL null.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful insert yields 1 here
            // rather than a generated key; -1 means an SQLException was caught.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Firmaoperador_deposito obj) {
        lastQuery = "";
        // The stored row is read first, on its own connection, so edit returns -1 without updating
        // anything when no row has obj's no_depo. The copy it returns is later compared against
        // obj by getShortUpdate.
        Firmaoperador_deposito original = find(obj);
        if (original != null) {
            Firmaoperador_deposito o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getFirmaoperador());
            pp.setString(i++, o.getFirmapersonal());
            pp.setInt(i++, o.getIdpersonal());
			//fechamod date
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			//horamod time
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// no_depo fills the WHERE placeholder last; it identifies the row and is not
				// itself updated.
				pp.setLong(i++, o.getNo_depo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement that lists only the
                // columns that differ from the stored row, or by an empty string when nothing
                // differed. Example: if only idoperador goes from 5 to 7, only that one assignment
                // appears.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returns null, either because no row matched or because the lookup
        // itself failed.
        return -1;
    }

    @Override
    public int remove(Firmaoperador_deposito o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setLong(i++, o.getNo_depo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted: 0 when no row has this no_depo, and -1 only when an
            // SQLException was caught.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
             DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Firmaoperador_deposito find(Firmaoperador_deposito o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setLong(i++, o.getNo_depo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result gives null, the same value returned on SQLException, so the return
            // value alone does not tell the two cases apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped. The argument is used only for its no_depo and
            // is left unchanged, because o is reassigned to the new entity.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SELECT to run, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly with no separator, so it has to supply its own leading
                // space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must line up
                    // with the placeholders in getPreparedCriteria.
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
                // A fresh iterator for each row lets getMapFromRS walk the whole join chain again,
                // starting from the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Firmaoperador_deposito> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Firmaoperador_deposito o = null;
        List<Firmaoperador_deposito> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: it is added only when the values list is
                // non-empty.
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // No matching rows gives an empty list, while null means the query failed.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Firmaoperador_deposito> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged, which returns every row.
        return findBy(null);
    }

    /**
     * query is the base COUNT statement that the criteria are appended to, following the same
     * WHERE rule as findBy. The result is the first column of the first row, 0 if no row came
     * back, and -1 on SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database's own clock rather than the JVM's. lastQuery is not touched; the fixed
     * statement text is logged on error. Returns null on failure or when no row comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, reading each column by name, so the caller must already have
     * called next. Per JDBC, SQL NULL in the numeric columns reads as 0.
     */
    @Override
    public Firmaoperador_deposito getEntityFromRS(ResultSet rs) throws SQLException {
        Firmaoperador_deposito o = null;
        if (rs != null) {
            o = new Firmaoperador_deposito();
            o.setNo_depo(rs.getLong("no_depo"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFirmaoperador(rs.getString("firmaoperador"));
            o.setFirmapersonal(rs.getString("firmapersonal"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            //fechamod date
			o.setFechamod(rs.getDate("fechamod"));
			//horamod time
			o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from the current row using labels qualified by the alias, such as
     * f.no_depo, then hands the rest of the join chain to the next join's DAO. The first call
     * passes actual as null and takes the alias from the iterator; later calls receive the Join
     * already taken. The last DAO in the chain creates the ModelMap, and each level adds its
     * entity under its own alias on the way back. Example: joins f then x produce one map holding
     * both, with x added before f.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Firmaoperador_deposito o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Firmaoperador_deposito();
            o.setNo_depo(rs.getLong(alias+".no_depo"));
            // index counts the seven columns consumed here and is passed to the next DAO, although
            // the reads in this method go by label, not by position.
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setFirmaoperador(rs.getString(alias+".firmaoperador"));
            index++;
            o.setFirmapersonal(rs.getString(alias+".firmapersonal"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            //fechamod date
			o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
			//horamod time
			o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The next DAO is obtained from the injector by class, so every join after the first
            // must name a DAO type the injector can build.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
        // Runs at every level of the recursion, so the map that comes back to findBy holds one
        // entity for each join that was reached.
        mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE, used for logging, that covers only the columns whose values differ
     * between the stored row and the new object. Primitive fields compare with !=, and strings
     * with Objects.equals, so two null strings count as equal.
     */
    private String getShortUpdate(Firmaoperador_deposito before, Firmaoperador_deposito after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.firmaoperador_deposito SET ";
        if (before.getNo_depo() != after.getNo_depo()) {
            temp += "no_depo = ?, ";
            lista.add(after.getNo_depo());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!Objects.equals(before.getFirmaoperador(), after.getFirmaoperador())) {
            temp += "firmaoperador = ?, ";
            lista.add(after.getFirmaoperador());
        }
        if (!Objects.equals(before.getFirmapersonal(), after.getFirmapersonal())) {
            temp += "firmapersonal = ?, ";
            lista.add(after.getFirmapersonal());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A date counts as changed when the old value is non-null and not equal to the new one, or
        // when exactly one side is null. Example: null before and a date after falls through to
        // the second branch and is added; both null adds nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same rule as fechamod: changed when the old time is non-null and unequal, or when only
        // one of the two is null.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If no column changed, the prefix is untouched and an empty string is returned. Otherwise
        // the trailing comma and space are cut and the key condition is appended. Example: SET
        // idoperador = ?, horamod = ? followed by WHERE no_depo = ?, with the two new values and
        // then no_depo bound in that order.
        if (!temp.equals("UPDATE camiones.firmaoperador_deposito SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_depo = ?";
            lista.add(after.getNo_depo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
