/*
 * Reads and writes rows of talones.importescomision_agencia, whose rows are identified by the
 * three values idoficina, mes and anio, and maps them to Importescomision_agencia objects or, for
 * joined queries, to ModelMap entries. Each query method asks persistencia for a connection to the
 * injected server, runs one prepared statement and closes the statement, result set and connection
 * in finally. The shared lastQuery field holds a readable copy of the SQL with its values filled
 * in; it is passed to the log on failure and exposed by getLastQuery. SQL errors are logged and
 * come back as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Importescomision_agencia;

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

public class Importescomision_agenciaDao implements GenericDao<Importescomision_agencia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance mutable text, so when one instance serves several callers at once, getLastQuery
     * returns whatever the last call wrote.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.importescomision_agencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.importescomision_agencia";
    /**
     * Key order idoficina, mes, anio is the bind order used by find, edit and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.importescomision_agencia WHERE idoficina = ? AND mes = ? AND anio = ? ";
    /**
     * Has no column list, so the eight values must be bound in the table's column order, as create
     * does.
     */
    private static final String INSERT = "INSERT INTO talones.importescomision_agencia VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.importescomision_agencia WHERE idoficina = ? AND mes = ? AND anio = ? ";
    /**
     * Sets the five non-key columns first and takes the three key values last, so edit binds in
     * that order and can never change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.importescomision_agencia SET ventaacumulada = ?, incentivo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND mes = ? AND anio = ?";

    /**
     * The "Server23" name binding decides which server persistencia connects to for every
     * statement of this DAO.
     */
    @Inject
    public Importescomision_agenciaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * INSERT INTO talones.importescomision_agencia
     * @param o
     * (String idoficina, int mes, int anio, double ventaacumulada, double incentivo, int idpersonal, java.util.Date fechamod, java.util.Date horamod)
     * @return
     */
    @Override
    public long create(Importescomision_agencia o) {
        // Reset first so that a failure before the query text is built logs an empty string, not a
        // previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //INSERT INTO talones.importescomision_agencia
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());
            pp.setDouble(i++, o.getVentaacumulada());
            pp.setDouble(i++, o.getIncentivo());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date for the driver and null stays null, so a
            // missing date is stored as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert gives 1 and an SQLException gives -1.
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
     * UPDATE talones.importescomision_agencia SET
     * @param obj
     * (double ventaacumulada, double incentivo, int idpersonal, java.util.Date fechamod, java.util.Date horamod)
     * @return
     */
    @Override
    public int edit(Importescomision_agencia obj) {
        lastQuery = "";
        // Reads the stored row first; find overwrites lastQuery with its SELECT, and when no row
        // matches the key, edit skips the update and returns -1.
        Importescomision_agencia original = find(obj);
        if (original != null) {
            Importescomision_agencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //UPDATE talones.importescomision_agencia SET
                pp.setDouble(i++, o.getVentaacumulada());
                pp.setDouble(i++, o.getIncentivo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getMes());
                pp.setInt(i++, o.getAnio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A normal executeUpdate returns a count of zero or more, so after success
                // lastQuery holds only the changed columns from getShortUpdate, and an empty
                // string when nothing differed.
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
        // Same value as an SQL error, so callers cannot tell a missing row from a failed update.
        return -1;
    }

    /**
     * DELETE FROM talones.importescomision_agencia WHERE
     * @param o
     * (String idoficina, int mes, int anio)
     * @return
     */
    @Override
    public int remove(Importescomision_agencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //DELETE FROM talones.importescomision_agencia WHERE
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count deleted: 0 when nothing matched the key, -1 on an SQL error.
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
     *  WHERE idoficina = ? AND mes = ? AND anio = ?
     * @param o
     * (String idoficina, int mes, int anio)
     * @return
     */
    @Override
    public Importescomision_agencia find(Importescomision_agencia o) {
        // Returns a new object built from the row rather than filling the argument, which is only
        // read for its key.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //WHERE idoficina = ? AND mes = ? AND anio = ?
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; no row gives null, as does an error, so the two cases
            // look the same to callers.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection, while a failure
        // later gives null.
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
            //Generar Criteria y Join a la vez
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values fill placeholders 1..n in list order, so the list must follow the
                    // order of the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list at index 1 with no current
                // join, so getMapFromRS takes the first join's alias for this table and walks the
                // remaining joins for the other tables.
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
     * SELECT * FROM talones.importescomision_agencia
     * @param cb
     * @return
     */
    @Override
    public List<Importescomision_agencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Importescomision_agencia o = null;
        List<Importescomision_agencia> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                // Example: criteria "mes = ?" with values [5] runs "SELECT * FROM
                // talones.importescomision_agencia WHERE mes = ?" with 5 bound to the first
                // placeholder.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // No matching rows give an empty list; null is returned only after an SQLException.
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
     *  SELECT * FROM talones.importescomision_agencia
     * @return
     */
    @Override
    public List<Importescomision_agencia> findAll() {
        // Null criteria select the whole table with FIND_BY_BASE.
        return findBy(null);
    }

    /**
     *  SELECT COUNT(*) FROM talones.importescomision_agencia
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The caller supplies the base count query, and criteria are attached the same way as in
        // findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                // Count read from the first column of the first row; if no row comes back the
                // result stays 0.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after the catch block, because the try block always returns, so -1 means an
        // SQLException.
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table with the default COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     *  SELECT CURRENT_TIMESTAMP
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its own timestamp, not the local clock; this method leaves
            // lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Regresa Importescomision_agencia basado en un ResultSet
     * @param rs
     * @return
     */
    @Override
    public Importescomision_agencia getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads by column name from the row the cursor is on, so the caller must have called next
        // first; getInt and getDouble turn SQL NULL into 0.
        Importescomision_agencia o = null;
        if (rs != null) {
            o = new Importescomision_agencia();
            o.setIdoficina(rs.getString("idoficina"));
            o.setMes(rs.getInt("mes"));
            o.setAnio(rs.getInt("anio"));
            o.setVentaacumulada(rs.getDouble("ventaacumulada"));
            o.setIncentivo(rs.getDouble("incentivo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Importescomision_agencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            //Importescomision_agencia
            o = new Importescomision_agencia();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;
            o.setMes(rs.getInt(alias + ".mes"));
            ++index;
            o.setAnio(rs.getInt(alias + ".anio"));
            ++index;
            o.setVentaacumulada(rs.getDouble(alias + ".ventaacumulada"));
            ++index;
            o.setIncentivo(rs.getDouble(alias + ".incentivo"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;

            // With joins left, the next join's DAO class is fetched from the injector and
            // continues the chain. The last DAO creates the empty ModelMap, and each level adds
            // its entity on the way back. E.g. joins [A, B]: this DAO reads A, B's DAO creates the
            // map and adds B, and A is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the new one. It is only written to lastQuery, never executed. Number columns are
     * compared with exact != equality.
     */
    private String getShortUpdate(Importescomision_agencia before, Importescomision_agencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.importescomision_agencia SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getMes() != after.getMes()) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getVentaacumulada() != after.getVentaacumulada()) {
            temp += "ventaacumulada = ?, ";
            lista.add(after.getVentaacumulada());
        }
        if (before.getIncentivo() != after.getIncentivo()) {
            temp += "incentivo = ?, ";
            lista.add(after.getIncentivo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that is not null and differs, including a new null
        // value; the else branch covers a stored null that now has a value. Both null counts as
        // unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        //cortar ", "
        if (!temp.equals("UPDATE talones.importescomision_agencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idoficina = ? AND mes = ? AND anio = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getMes());
            lista.add(after.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Nothing changed, so the logged query is empty.
            return "";
        }
    }

}
