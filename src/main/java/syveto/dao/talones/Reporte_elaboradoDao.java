/*
 * Reads and writes rows of the talones.reporte_elaborado table through JDBC. Rows are keyed by the
 * pair idsistema and numero_reporte. Each method that runs SQL gets a connection from persistencia
 * for the injected server name and closes the statement, result set and connection in finally. A
 * SQLException is logged and turned into -1 or null instead of being thrown. edit first calls find
 * to load the stored row, and on success swaps lastQuery for a statement that lists only the
 * changed columns. getMapFromRS hands off to other DAOs taken from the injector, so that one
 * joined row becomes one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporte_elaborado;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Reporte_elaboradoDao implements GenericDao<Reporte_elaborado> {

    /**
     * persistencia hands out a new connection on each connect call, and server is the name passed
     * to it.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Most statement methods reset this to "" on entry and then set it to the SQL with its values
     * filled in, before executing. That is why the log written on failure shows the statement that
     * failed. getCurrentDate leaves it alone. Because it is an instance field, it only reflects
     * the latest call made on this DAO.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporte_elaborado";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporte_elaborado";
    /**
     * FIND_BY_ID and DELETE bind idsistema first and numero_reporte second, which is the composite
     * key. UPDATE takes the same two values as its last parameters.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporte_elaborado WHERE idsistema = ? AND numero_reporte = ? ";
    /**
     * No column list is given, so the six placeholders follow the table's column order, and create
     * binds them in that order.
     */
    private static final String INSERT = "INSERT INTO talones.reporte_elaborado VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporte_elaborado WHERE idsistema = ? AND numero_reporte = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit can change the four data columns
     * but never the key.
     */
    private static final String UPDATE = "UPDATE talones.reporte_elaborado SET nombre_reporte = ?, "
    		+ "reporte_elaborado = ?, fecha_elaboracion = ?, hora_elaboracion = ? "
    		+ "WHERE idsistema = ? AND numero_reporte = ?";

    @Inject
    public Reporte_elaboradoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Reporte_elaborado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setInt(i++, o.getIdsistema());
                        pp.setInt(i++, o.getNumero_reporte());
                        pp.setString(i++, o.getNombre_reporte());
                        pp.setInt(i++, o.getReporte_elaborado());
                        // A java.util.Date is rebuilt as java.sql.Date or java.sql.Time from its
                        // millisecond value. A null field is passed on as null for PreparedParams
                        // to bind.
                        pp.setDate(i++, (o.getFecha_elaboracion() != null) ? new java.sql.Date(o.getFecha_elaboracion().getTime()) : null);
                        pp.setTime(i++, (o.getHora_elaboracion() != null ) ? new java.sql.Time(o.getHora_elaboracion().getTime()) : null);
                        
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reporte_elaborado obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery before edit opens a second
        // connection. The row it returns is the before-image used by getShortUpdate.
        Reporte_elaborado original = this.find(obj);
        if (original != null) {
            Reporte_elaborado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                        pp.setString(i++, o.getNombre_reporte());
                        pp.setInt(i++, o.getReporte_elaborado());
                        pp.setDate(i++, (o.getFecha_elaboracion() != null) ? new java.sql.Date(o.getFecha_elaboracion().getTime()) : null);
                        pp.setTime(i++, (o.getHora_elaboracion() != null ) ? new java.sql.Time(o.getHora_elaboracion().getTime()) : null);
                        pp.setInt(i++, o.getIdsistema());
                        pp.setInt(i++, o.getNumero_reporte());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                	// After a successful update the full UPDATE text is replaced with the short
                	// form. That form is "" when no column differs from the stored row.
                	lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Reporte_elaborado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getNumero_reporte());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reporte_elaborado find(Reporte_elaborado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getNumero_reporte());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order to the placeholders in the criteria text,
                        // starting at 1.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts over with a fresh iterator over the join list and a starting
                // index of 1. As a result, the first join's alias names this DAO's columns for
                // every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reporte_elaborado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reporte_elaborado o = null;
        List<Reporte_elaborado> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reporte_elaborado> findAll() {
        // Null criteria take the first branch of findBy, so the plain SELECT runs with no WHERE
        // clause and no parameters.
        return findBy(null);
    }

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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reporte_elaborado getEntityFromRS(ResultSet rs) throws SQLException {
        Reporte_elaborado o = null;
        if (rs != null) {
                o = new Reporte_elaborado();
                o.setIdsistema(rs.getInt("idsistema"));
                o.setNumero_reporte(rs.getInt("numero_reporte"));
                o.setNombre_reporte(rs.getString("nombre_reporte"));
                o.setReporte_elaborado(rs.getInt("reporte_elaborado"));
                o.setFecha_elaboracion(rs.getDate("fecha_elaboracion"));
                o.setHora_elaboracion(rs.getTime("hora_elaboracion"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reporte_elaborado o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
                o = new Reporte_elaborado();
                o.setIdsistema(rs.getInt(alias + ".idsistema"));
                index++;
                o.setNumero_reporte(rs.getInt(alias + ".numero_reporte"));
                index++;
                o.setNombre_reporte(rs.getString(alias + ".nombre_reporte"));
                index++;
                o.setReporte_elaborado(rs.getInt(alias + ".reporte_elaborado"));
                index++;
                o.setFecha_elaboracion(rs.getDate(alias + ".fecha_elaboracion"));
                index++;
                o.setHora_elaboracion(rs.getTime(alias + ".hora_elaboracion"));
                index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class aborts the mapping. Inside findBy with joins, this ends
                // in the catch block, which returns null.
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
     * Builds, for the log only, an UPDATE that names just the columns whose values differ between
     * before and after, bound to the after values. Int fields are compared with !=, and
     * nombre_reporte with a null-safe equals.
     */
    private String getShortUpdate(Reporte_elaborado before, Reporte_elaborado after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList();
    	String temp = "UPDATE talones.reporte_elaborado SET ";
    	if(before.getIdsistema() != after.getIdsistema()){
    		temp += "idsistema = ?, ";
    		lista.add(after.getIdsistema());
    	}
    	if(before.getNumero_reporte() != after.getNumero_reporte()){
    		temp += "numero_reporte = ?, ";
    		lista.add(after.getNumero_reporte());
    	}
    	if(before.getNombre_reporte() == null ? after.getNombre_reporte() != null : !before.getNombre_reporte().equals(after.getNombre_reporte())){
    		temp += "nombre_reporte = ?, ";
    		lista.add(after.getNombre_reporte());
    	}
    	if(before.getReporte_elaborado() != after.getReporte_elaborado()){
    		temp += "reporte_elaborado = ?, ";
    		lista.add(after.getReporte_elaborado());
    	}
    	// The first branch covers a non-null before that is not equal to after, including an after
    	// that is null. The else branch covers a null before with a non-null after. When both are
    	// null they are the same reference, so neither branch fires.
    	if(before.getFecha_elaboracion() != null&&!before.getFecha_elaboracion().equals(after.getFecha_elaboracion())){
    		temp += "fecha_elaboracion = ?, ";
    		lista.add(after.getFecha_elaboracion());
    	}else{
    	    if((before.getFecha_elaboracion() != after.getFecha_elaboracion())&&(before.getFecha_elaboracion() == null || after.getFecha_elaboracion() == null)){
        		temp += "fecha_elaboracion = ?, ";
        		lista.add(after.getFecha_elaboracion());
        	}
    	}
    	// Uses the same two-step null handling as fecha_elaboracion, with equals on the time
    	// values.
    	if(before.getHora_elaboracion() != null&&!before.getHora_elaboracion().equals(after.getHora_elaboracion())){
    		temp += "hora_elaboracion = ?, ";
    		lista.add(after.getHora_elaboracion());
    	}else{
    	    if((before.getHora_elaboracion() != after.getHora_elaboracion())&&(before.getHora_elaboracion() == null || after.getHora_elaboracion() == null)){
        		temp += "hora_elaboracion = ?, ";
        		lista.add(after.getHora_elaboracion());
        	}
    	}
    	// If any column was added, the trailing ", " is cut off by dropping two characters and the
    	// key condition is appended. Example: if only nombre_reporte changed, the result is
    	// "UPDATE talones.reporte_elaborado SET nombre_reporte = ? WHERE idsistema = ? AND
    	// numero_reporte = ?" with the new name and the two key values filled in.
    	if(!temp.equals("UPDATE talones.reporte_elaborado SET ")){
    		temp = temp.substring(0, temp.length()-2);
    		temp += " WHERE idsistema = ? AND numero_reporte = ?";
    		lista.add(after.getIdsistema());
    		lista.add(after.getNumero_reporte());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
    	return "";
    }
}
