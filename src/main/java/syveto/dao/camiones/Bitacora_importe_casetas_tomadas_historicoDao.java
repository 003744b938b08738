/*
 * Reads and writes rows of the camiones.bitacora_importe_casetas_tomadas_historico table, whose
 * rows are identified by the three columns id, idviaje and idunidad together. Each public method
 * opens its own connection through persistencia.connect(server), binds values through
 * PreparedParams or setObject, and stores the rendered SQL in lastQuery before running it, so the
 * catch block can log the exact statement. The finally block closes the result set, statement and
 * connection. Failures do not throw: they are logged and reported as -1 or null. edit calls find
 * first and, after updating, replaces lastQuery with a statement listing only the changed columns,
 * built by getShortUpdate. The join variant of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Bitacora_importe_casetas_tomadas_historico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Bitacora_importe_casetas_tomadas_historicoDao implements GenericDao<Bitacora_importe_casetas_tomadas_historico>{
    
    /**
     * Supplies a fresh connection on every call. Each method closes that connection itself, so no
     * connection outlives a single method.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to every connect call, so every query of this
     * instance goes to that one target.
     */
    protected String server;
    
     /**
      * Text of the statement most recently run on this instance. Most methods reset it to "" on
      * entry, and getCurrentDate never touches it. Calls sharing one instance overwrite each
      * other's value.
      */
     protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT. The constructor starts it as false,
     * and a value set through setIGNORE stays for every later create on this instance.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.bitacora_importe_casetas_tomadas_historico";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.bitacora_importe_casetas_tomadas_historico";
    
    /**
     * The three placeholders must be bound in this order: id, idviaje, idunidad. find, remove and
     * the WHERE part of UPDATE all follow it.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.bitacora_importe_casetas_tomadas_historico WHERE id_bitacora_importe_casetas_tomadas_historico = ? AND idviaje = ? AND idunidad = ? ";
    
    /**
     * There is no column list, so the values are matched by column position. The first column gets
     * null and the database decides its value. The five placeholders must match the table's
     * remaining columns in the order create binds them: idviaje, idunidad, importe, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.bitacora_importe_casetas_tomadas_historico VALUES (null,?,?,?,?,?)";
    
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.bitacora_importe_casetas_tomadas_historico VALUES (null,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.bitacora_importe_casetas_tomadas_historico WHERE id_bitacora_importe_casetas_tomadas_historico = ? AND idviaje = ? AND idunidad = ? ";
    
    /**
     * Only importe, fechamod and horamod can change through this statement. The three key columns
     * appear only in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.bitacora_importe_casetas_tomadas_historico SET importe = ?, fechamod = ?, horamod = ? WHERE id_bitacora_importe_casetas_tomadas_historico = ? AND idviaje = ? AND idunidad = ?";

    @Inject
    public Bitacora_importe_casetas_tomadas_historicoDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server=server;
        IGNORE=false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Bitacora_importe_casetas_tomadas_historico o) {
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
            
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdunidad());
            pp.setDouble(i++, o.getImporte());
            // A null date stays null. Otherwise only the millisecond value from getTime is carried
            // over into java.sql.Date, and into java.sql.Time on the next line.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The statement is rendered before it runs, so a failing executeUpdate is logged with
            // the full text. The same IGNORE check picks the text that matches the prepared
            // statement.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the row count first. It is replaced below only if a generated key is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Bitacora_importe_casetas_tomadas_historico o) {
        lastQuery = "";
        Bitacora_importe_casetas_tomadas_historico original = find(o);
        if (null != original) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setDouble(i++, o.getImporte());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getId_bitacora_importe_casetas_tomadas_historico());
                pp.setInt(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdunidad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful update swaps lastQuery for the diff-only statement. If importe went
                // from 100.0 to 120.5 and nothing else changed, the new statement sets only
                // importe. If no column differs, lastQuery becomes "".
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Bitacora_importe_casetas_tomadas_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getId_bitacora_importe_casetas_tomadas_historico());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdunidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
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
    public Bitacora_importe_casetas_tomadas_historico find(Bitacora_importe_casetas_tomadas_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getId_bitacora_importe_casetas_tomadas_historico());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdunidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (null != cb) {
                if (null != cb.getValuesList()) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }

            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list, so mapping always starts again
                // at the first join, with column index 1.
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
    public List<Bitacora_importe_casetas_tomadas_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_importe_casetas_tomadas_historico o = null;
        List<Bitacora_importe_casetas_tomadas_historico> list = new ArrayList<>();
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
            if (null != cb) {
                if (null != cb.getValuesList()) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Bitacora_importe_casetas_tomadas_historico> findAll() {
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (null != cb) {
                if (null != cb.getValuesList()) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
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
        // Counts against this table only, using GET_COUNT as the base.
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

    @Override
    public Bitacora_importe_casetas_tomadas_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_importe_casetas_tomadas_historico o = null;
        if (rs != null) {
            o = new Bitacora_importe_casetas_tomadas_historico();
            
            o.setId_bitacora_importe_casetas_tomadas_historico(rs.getInt("id_bitacora_importe_casetas_tomadas_historico"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setImporte(rs.getDouble("importe"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_importe_casetas_tomadas_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bitacora_importe_casetas_tomadas_historico();
            
            o.setId_bitacora_importe_casetas_tomadas_historico(rs.getInt(alias+".id_bitacora_importe_casetas_tomadas_historico"));
            index++;
            o.setIdviaje(rs.getInt(alias+".idviaje"));
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                // This exception reaches the catch of the join findBy, which logs it and returns
                // null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds an UPDATE holding only the columns whose values differ between before and after, with
     * the values from after. Its output is used only as the logged text in lastQuery.
     */
    private String getShortUpdate(Bitacora_importe_casetas_tomadas_historico before, Bitacora_importe_casetas_tomadas_historico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.bitacora_importe_casetas_tomadas_historico SET ";
        
        if (before.getId_bitacora_importe_casetas_tomadas_historico() != after.getId_bitacora_importe_casetas_tomadas_historico()) {
            temp += "id_bitacora_importe_casetas_tomadas_historico = ?, ";
            lista.add(after.getId_bitacora_importe_casetas_tomadas_historico());
        }
        
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        
        // This is an exact double comparison, so 10.0 against 10.0 adds nothing, and any
        // difference in the last bit counts as a change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        
        // java.util.Date equality compares milliseconds. A value with the same day but a different
        // time of day, or a null after, counts as changed.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod()== null || after.getFechamod()== null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod()== null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // If the text still equals the bare prefix, no column was added, and the method returns
        // "".
        if (!temp.equals("UPDATE camiones.bitacora_importe_casetas_tomadas_historico SET ")) {
            // Drops the trailing ", " that follows the last SET entry.
            temp = temp.substring(0, temp.length()-2);//quitar la ultima coma
            temp += " WHERE id_bitacora_importe_casetas_tomadas_historico = ? AND idviaje = ? AND idunidad = ?";
            
            // The key values are appended after the SET values, matching the placeholder order of
            // the WHERE clause.
            lista.add(after.getId_bitacora_importe_casetas_tomadas_historico());
            lista.add(after.getIdviaje());
            lista.add(after.getIdunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create twice: once to choose the statement to prepare and once to choose the text to
     * log.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
