/*
 * Stores and reads evidence records in the personal.evidencias_incumplimiento_politica table
 * through plain JDBC, each linked to an idvale, a tipovale and personnel ids. Every data method
 * opens its own connection from persistencia for the injected server name, binds parameters,
 * records the statement text in lastQuery, executes, and closes the result set, statement and
 * connection in finally. SQLExceptions are logged together with lastQuery and turned into sentinel
 * results: -1 for counts and keys, null for entities and lists. edit calls find first and then
 * replaces lastQuery with a statement naming only the changed columns. findBy with a JoinBuilder
 * builds one ModelMap per row by passing a shared join iterator through getMapFromRS of each
 * joined table's DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Evidencias_incumplimiento_politica;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Evidencias_incumplimiento_politicaDao implements GenericDao<Evidencias_incumplimiento_politica> {

    /**
     * Source of connections; every method asks it for a new connection for server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement, kept for logging and for getLastQuery. Each data method
     * except getCurrentDate resets it to empty, so it stays empty if preparing the statement fails
     * before it is assigned.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it as false
     * and only setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.evidencias_incumplimiento_politica";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.evidencias_incumplimiento_politica";
    private static final String FIND_BY_ID = "SELECT * FROM personal.evidencias_incumplimiento_politica WHERE idevdencia = ? ";
    /**
     * Positional insert: null fills the first column (the id) and the eight placeholders follow
     * the table's column order, so the binding order in create must match the order of columns in
     * the table.
     */
    private static final String INSERT = "INSERT INTO personal.evidencias_incumplimiento_politica VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.evidencias_incumplimiento_politica VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.evidencias_incumplimiento_politica WHERE idevdencia = ? ";
      /**
       * Nine placeholders: the eight data columns in the same order used by create, then the id
       * for the WHERE clause, which is why edit binds the id last.
       */
      private static final String UPDATE = "UPDATE personal.evidencias_incumplimiento_politica SET idvale = ?, tipovale = ?, idpersonal = ?, nombre_evidencia = ?, ruta_evidencia = ?, idpersonal_captura = ?, fechamod = ?, horamod = ? WHERE idevdencia = ?";

    /**
     * The server name is bound by Guice under the name "Server13" and chooses which connection
     * persistencia hands out.
     */
    @Inject
    public Evidencias_incumplimiento_politicaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
        
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one; otherwise it returns the affected row
     * count from executeUpdate. For example, 1 row inserted with generated key 57 returns 57. If
     * no key row comes back, the count (such as 0) is returned, and -1 means an SQLException was
     * logged.
     */
    @Override
    public long create(Evidencias_incumplimiento_politica o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getTipovale());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNombre_evidencia());
            pp.setString(i++, o.getRuta_evidencia());
            pp.setInt(i++, o.getIdpersonal_captura());
            // The java.util.Date values are copied into java.sql.Date and java.sql.Time through
            // their millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // lastQuery is built after all values are bound so it includes them, and before
            // executeUpdate so a failing insert is logged with its text.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key first holds the affected row count and is overwritten only when a generated key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The exception is logged and not rethrown; after finally closes the resources,
            // execution falls through to return -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        

        return -1;
    }

    /**
     * Updates the row whose id matches obj. Returns -1 without touching the table when find
     * reports no such row (or fails), the update count on success, and -1 if the update throws.
     */
    @Override
    public int edit(Evidencias_incumplimiento_politica obj) {

        lastQuery = "";

        // The stored row serves both as the existence check and as the before image for
        // getShortUpdate. find resets lastQuery itself, so only this method's own assignments
        // remain afterwards.
        Evidencias_incumplimiento_politica original = find(obj);

        if (original != null) {
            Evidencias_incumplimiento_politica o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getTipovale());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNombre_evidencia());
                pp.setString(i++, o.getRuta_evidencia());
                pp.setInt(i++, o.getIdpersonal_captura());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdevdencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the shorter statement. When nothing differs
                // from the stored row, getShortUpdate returns "", so lastQuery ends up empty even
                // though the full UPDATE ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id only; other fields of o are ignored. Returns the number of rows deleted (0
     * when the id does not exist) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Evidencias_incumplimiento_politica o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevdencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // rs is never assigned here and stays null when it is passed to close.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Looks up the row by id only. Returns a new entity built from that row, null when no row
     * matches, and null after a logged SQLException. The caller's object is never modified,
     * because only the local reference is reassigned.
     */
    @Override
    public Evidencias_incumplimiento_politica find(Evidencias_incumplimiento_politica o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevdencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Joined query: the JoinBuilder's text supplies the SELECT with aliases and joins. A null jb
     * returns an empty list without connecting. Exception is caught, not only SQLException,
     * because getMapFromRS can throw reflective exceptions and a RuntimeException; any of these
     * makes the method return null.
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
                // " WHERE " is inserted only when there are criteria values; otherwise the
                // prepared criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // Criteria values are bound in list order starting at parameter 1, so the list order
            // must match the order of '?' in getPreparedCriteria.
            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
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
                // A new iterator is taken for every row so that each row walks the joins from the
                // first one, and this DAO reads its own columns first.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Same criteria handling as the joined findBy, but the base is FIND_BY_BASE and each row
     * becomes a plain entity. It returns an empty list when no rows match and null after a logged
     * SQLException.
     */
    @Override
    public List<Evidencias_incumplimiento_politica> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Evidencias_incumplimiento_politica o = null;
        List<Evidencias_incumplimiento_politica> list = new ArrayList<Evidencias_incumplimiento_politica>();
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;

    }

    /**
     * A null criteria leads findBy to run FIND_BY_BASE unchanged and return every row of the
     * table.
     */
    @Override
    public List<Evidencias_incumplimiento_politica> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT whose first column is read as the count; criteria are added the
     * same way as in findBy. Returns 0 when the result has no row and -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int rows = 0;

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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, because a null criteria leaves GET_COUNT without a WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp. The value is a
     * java.sql.Timestamp, which is a java.util.Date. lastQuery is not touched here; errors are
     * logged with the local query text, and null is returned.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date date = rs.getTimestamp(1);
                return date;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row using unqualified column names, so the result set must come from a
     * query on this table without aliases, such as FIND_BY_BASE. Integer columns that are SQL NULL
     * come back as 0 because getInt returns a primitive.
     */
    @Override
    public Evidencias_incumplimiento_politica getEntityFromRS(ResultSet rs) throws SQLException {

        Evidencias_incumplimiento_politica o = null;
        if (rs != null) {
            o = new Evidencias_incumplimiento_politica();
            o.setIdevdencia(rs.getInt("idevdencia"));
            o.setIdvale(rs.getString("idvale"));
            o.setTipovale(rs.getInt("tipovale"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNombre_evidencia(rs.getString("nombre_evidencia"));
            o.setRuta_evidencia(rs.getString("ruta_evidencia"));
            o.setIdpersonal_captura(rs.getInt("idpersonal_captura"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Recursive step of a joined read. When actual is null, this DAO is the root and takes the
     * first join from the iterator as its alias; when called from another DAO, it uses the alias
     * of the join passed in. Columns are read by the label alias.column. If more joins remain, the
     * next join's DAO class is taken from the injector and called with the same iterator, so each
     * level consumes exactly one join. The innermost level creates the ModelMap, and each level
     * adds its model under its alias on the way back. For example, with joins [e, v], this DAO
     * reads e.*, then v's DAO reads v.*, creates the map and adds v, and this DAO adds e.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Evidencias_incumplimiento_politica o = null;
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
            o = new Evidencias_incumplimiento_politica();
            o.setIdevdencia(rs.getInt(alias + ".idevdencia"));
            // index advances once per column read (nine here) and is passed to the next DAO, but
            // the reads in this method use column labels rather than positions.
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setTipovale(rs.getInt(alias + ".tipovale"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setNombre_evidencia(rs.getString(alias + ".nombre_evidencia"));
            index++;
            o.setRuta_evidencia(rs.getString(alias + ".ruta_evidencia"));
            index++;
            o.setIdpersonal_captura(rs.getInt(alias + ".idpersonal_captura"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole read; the joined findBy catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Método para obtener la sentencia de actualización solo con los campos modificados
     *
     * @param before Objeto con datos previos a la actualización
     * @param after Objeto con datos posteriores a la actualización
     * @return String con la sentencia por parte del objeto a actualizar
     * @throws SQLException
     */
    private String getShortUpdate(Evidencias_incumplimiento_politica before, Evidencias_incumplimiento_politica after) throws SQLException {
        // Holds the values in the same order as the placeholders appended to temp, ending with the
        // id that fills the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.evidencias_incumplimiento_politica SET ";

        // int fields are compared with != and String fields with equals on the stored value, so a
        // column is added only when its value differs from the stored row.
        if (before.getIdevdencia() != after.getIdevdencia()) {
            temp += "idevdencia = ?, ";
            lista.add(after.getIdevdencia());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getTipovale() != after.getTipovale()) {
            temp += "tipovale = ?, ";
            lista.add(after.getTipovale());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getNombre_evidencia().equals(after.getNombre_evidencia())) {
            temp += "nombre_evidencia = ?, ";
            lista.add(after.getNombre_evidencia());
        }
        if (!before.getRuta_evidencia().equals(after.getRuta_evidencia())) {
            temp += "ruta_evidencia = ?, ";
            lista.add(after.getRuta_evidencia());
        }
        if (before.getIdpersonal_captura() != after.getIdpersonal_captura()) {
            temp += "idpersonal_captura = ?, ";
            lista.add(after.getIdpersonal_captura());
        }
        // The first branch covers a non-null stored date that differs, including a null new value.
        // The else branch covers a null stored date with a non-null new value: the references
        // differ and one of them is null. When both are null, the column is not added.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if ((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time field.
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if ((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If any column was added, the trailing ", " (two characters) is removed and the id
        // condition is appended. For example, if only tipovale changed from 1 to 2, the result is
        // "... SET tipovale = ? WHERE idevdencia = ?" with values [2, id]. If no column changed,
        // "" is returned.
        if (!temp.equals("UPDATE personal.evidencias_incumplimiento_politica SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idevdencia = ?";
            lista.add(after.getIdevdencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

            //Getters and Setters
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later calls to create; edit, remove and the queries ignore this flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
