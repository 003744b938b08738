/*
 * Gives Guice-injected JDBC access to month-suffixed tables named
 * siat.refaccionporactividadhistorico plus a suffix, mapping each row to a
 * RefaccionporactividadhistoricoMA keyed by idordenservicio, idactividad, idrefaccion and
 * consecutivo. Callers must call setTabla first, because every query template carries the
 * placeholder #&tabla&#, and the methods that use it throw until the suffix is set. Each operation
 * opens its own connection through Persistencia, binds parameters in a fixed order, and closes
 * everything in finally. A readable copy of the last statement is kept in lastQuery for logging
 * and for callers. Joined reads chain through other DAOs resolved from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.RefaccionporactividadhistoricoMA;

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

public class RefaccionporactividadhistoricoMADao implements GenericDao<RefaccionporactividadhistoricoMA>{	

    /**
     * Supplies connections by server name; every method asks it for a fresh connection and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to persistencia.connect, injected from the binding named Server205.
     */
    protected String server;
    /**
     * Rendered SQL with its values filled in. Each data method clears it first, so after a failure
     * it holds the statement that failed, or stays empty if the failure came before rendering.
     */
    protected String lastQuery = "";
    /**
     * Suffix substituted for #&tabla&#. It is null until setTabla is called, which is the
     * condition the tabla checks below test.
     */
    protected String tabla;
    
    /**
     * Default query for getCount. Criteria text is appended to it, so the table name must stay at
     * the end of the string.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.refaccionporactividadhistorico#&tabla&#";

    private static final String FIND_BY_BASE = "SELECT * FROM siat.refaccionporactividadhistorico#&tabla&#";

    /**
     * The four key columns must be bound in this order, which find and the other keyed statements
     * follow.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.refaccionporactividadhistorico#&tabla&# WHERE idordenservicio = ? "
			 + "AND idactividad = ? "
			 + "AND idrefaccion = ? "
			 + "AND consecutivo = ? ";

    /**
     * No column list is given, so the nine values are bound in the table's physical column order,
     * as create does. Adding or reordering a column breaks the insert.
     */
    private static final String INSERT = "INSERT INTO siat.refaccionporactividadhistorico#&tabla&# VALUES "
			 + "(?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.refaccionporactividadhistorico#&tabla&# WHERE idordenservicio = ? "
			 + "AND idactividad = ? "
			 + "AND idrefaccion = ? "
			 + "AND consecutivo = ? ";

    /**
     * Only the five non-key columns are rewritten. The key columns appear only in the WHERE
     * clause, so edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE siat.refaccionporactividadhistorico#&tabla&# SET solicitadas = ?, "
			 + "entregadas = ?, "
			 + "autorizacion = ?, "
			 + "fechafin = ?, "
			 + "horafin = ? "
			 + "WHERE idordenservicio = ? "
			 + "AND idactividad = ? "
			 + "AND idrefaccion = ? "
			 + "AND consecutivo = ?";

    @Inject
    public RefaccionporactividadhistoricoMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Non-empty suffixes must be letters, digits or underscores. This check matters because the
     * suffix is spliced into SQL text and also used as the replacement string in replaceFirst,
     * where a dollar sign or backslash would be read specially. Null or empty input stores the
     * literal NULL, so the later null checks pass and queries target a table ending in NULL. For
     * example, setTabla("abc_1") makes queries hit siat.refaccionporactividadhistoricoabc_1.
     */
    public void setTabla(String tabla){
		if(tabla != null && !tabla.equals("")) {
			if(!tabla.matches("[A-Za-z0-9_]+"))
				throw new IllegalArgumentException("Sufijo de tabla no valido: " + tabla);
			this.tabla = tabla;
		} else
			this.tabla = "NULL";
    }

    @Override
    public long create(RefaccionporactividadhistoricoMA o) {
		// Fails only when setTabla was never called, since setTabla never stores null.
		if(tabla == null){
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Bind order follows the INSERT column order: three keys, solicitadas, entregadas,
            // autorizacion, fechafin, horafin, and consecutivo last.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setDouble(i++, o.getSolicitadas());
            pp.setDouble(i++, o.getEntregadas());
            pp.setInt(i++, o.getAutorizacion());
            // Converts a java.util.Date into the SQL type, passing null through unchanged so a
            // missing end date or time is stored as NULL.
            pp.setDate(i++, (o.getFechafin()!=null)? new java.sql.Date(o.getFechafin().getTime()):null);
            pp.setTime(i++, (o.getHorafin() != null) ? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setInt(i++, o.getConsecutivo());
            // The statement is rendered before it runs, so the log in the catch block shows the
            // failing insert with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
            // executeUpdate returns an affected-row count, so a successful insert yields 1 rather
            // than a generated key, and -1 means an SQLException was logged.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(RefaccionporactividadhistoricoMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // Loads the stored row with the same keys, using its own connection; find also resets
        // lastQuery. A missing row makes edit return -1 without sending any UPDATE.
        RefaccionporactividadhistoricoMA original = find(obj);
        if (original != null) {
            RefaccionporactividadhistoricoMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getSolicitadas());
                pp.setDouble(i++, o.getEntregadas());
                pp.setInt(i++, o.getAutorizacion());
                pp.setDate(i++, (o.getFechafin()!=null)? new java.sql.Date(o.getFechafin().getTime()):null);
                pp.setTime(i++, (o.getHorafin() != null) ? new java.sql.Time(o.getHorafin().getTime()) : null);
                // After the five SET values come the four keys, matching the WHERE placeholders in
                // positions six to nine.
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getConsecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by one listing only the changed
                // columns. It is an empty string when the new values equal the stored ones.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the affected-row count, or -1 when the row was missing or an
                // SQLException was logged.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(RefaccionporactividadhistoricoMA o) {
		if(tabla == null){
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by the full four-part key. Returns the affected-row count, where 0 means no
            // row matched and -1 means an error.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public RefaccionporactividadhistoricoMA find(RefaccionporactividadhistoricoMA o) {
		if(tabla == null){
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns null when no row matches; an SQLException also ends in null after logging,
            // so callers cannot tell these two cases apart.
            if (!rs.next()) {
                return null;
            }
            // Returns a new object built from the row, not the argument passed in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // With criteria values present, the text gets a leading WHERE. Without values,
            // getPreparedCriteria is appended as is, so it must carry its own keywords, for
            // example an ORDER BY.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to the placeholders in getPreparedCriteria,
                    // starting at index 1.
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
                // Each row gets a fresh iterator over the join list. Its first Join supplies this
                // DAO's alias, and the rest are walked by the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
   
    }
    
    @Override
    public List<RefaccionporactividadhistoricoMA> findBy(CriteriaBuilder cb) {
		if(tabla == null){
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
        lastQuery = "";
        RefaccionporactividadhistoricoMA o = null;
        List<RefaccionporactividadhistoricoMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<RefaccionporactividadhistoricoMA> findAll() {
        // A null CriteriaBuilder skips the WHERE clause, so this loads the whole suffixed table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		if(tabla == null){
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }

            rs = ps.executeQuery();
            // Reads column 1 of the first row. This gives 0 when no row comes back and -1 after a
            // logged SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder criteria) {
        return getCount(criteria,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            // The JDBC Timestamp is returned as a java.util.Date and keeps its sub-second part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public RefaccionporactividadhistoricoMA getEntityFromRS(ResultSet rs) throws SQLException {
        RefaccionporactividadhistoricoMA o = null;
        if (rs != null) {
            o = new RefaccionporactividadhistoricoMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setSolicitadas(rs.getDouble("solicitadas"));
            o.setEntregadas(rs.getDouble("entregadas"));
            o.setAutorizacion(rs.getInt("autorizacion"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setConsecutivo(rs.getInt("consecutivo"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        RefaccionporactividadhistoricoMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO in a chain gets actual as null and takes its alias from the iterator.
            // Later DAOs receive their Join directly from the caller.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new RefaccionporactividadhistoricoMA();
            // Each column is read by its alias-qualified label, and index advances once per
            // column. It moves forward by nine here, for example from 1 to 10, before being passed
            // to the next DAO.
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio")); index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad")); index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion")); index++;
            o.setSolicitadas(rs.getDouble(alias + ".solicitadas")); index++;
            o.setEntregadas(rs.getDouble(alias + ".entregadas")); index++;
            o.setAutorizacion(rs.getInt(alias + ".autorizacion")); index++;
            o.setFechafin(rs.getDate(alias + ".fechafin")); index++;
            o.setHorafin(rs.getTime(alias + ".horafin")); index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // Resolves the next DAO through Guice, so every Join in a JoinBuilder must
                    // name an injectable DAO class; a Join without one stops the mapping with an
                    // exception.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // If rs or the iterator is null, no model is built and null is returned.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE that lists only the fields that differ between before and after,
     * with the after values filled in, so lastQuery records just the change. It returns an empty
     * string when nothing differs. In the edit path, before comes from find using after's keys, so
     * the key comparisons match. For example, if only solicitadas changes from 2.0 to 3.0, the SET
     * clause holds solicitadas = ? with value 3.0, followed by the WHERE clause with the four key
     * values.
     */
    private String getShortUpdate(RefaccionporactividadhistoricoMA before, RefaccionporactividadhistoricoMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.refaccionporactividadhistorico"+tabla+" SET ";
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getSolicitadas() != after.getSolicitadas()) {
            temp += "solicitadas = ?, ";
            lista.add(after.getSolicitadas());
        }
        if (before.getEntregadas() != after.getEntregadas()) {
            temp += "entregadas = ?, ";
            lista.add(after.getEntregadas());
        }
        if (before.getAutorizacion() != after.getAutorizacion()) {
            temp += "autorizacion = ?, ";
            lista.add(after.getAutorizacion());
        }

        // The first branch catches a non-null old date that differs, including a new null. The
        // else-if catches a null old date replaced by a value. When both are null, nothing is
        // added.
        if(before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin()) ){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if(before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null )){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if(before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }else if(before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null ) ){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }

        // Compares against the untouched prefix to detect that no field changed.
        if (temp.equals("UPDATE siat.refaccionporactividadhistorico"+tabla+" SET ")) {
            return "";
        } else {
            // Drops the trailing comma and space left by the last SET item, whose length is two
            // characters.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND idactividad = ? AND idrefaccion = ? AND consecutivo = ?";
            // The key values are added after the SET values, so the list order matches the
            // placeholder order in the finished statement.
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            lista.add(after.getIdrefaccion());
            lista.add(after.getConsecutivo());
            String query = DBUtils.getQueryFromprepareStatement(temp, lista);
            return query;
        }
    }
}
