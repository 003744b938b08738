/*
 * Reads and writes rows of the bitacorasinhouse.bitacora_renta_remolques table as
 * Bitacora_renta_remolques objects through JDBC. Each public method opens its own connection with
 * persistencia.connect(server), prepares a statement, stores a readable copy of the SQL with its
 * values filled in as lastQuery, and closes the result set, statement and connection in a finally
 * block. An SQLException is logged with lastQuery and becomes a sentinel return value (-1, -1L or
 * null) instead of being thrown. edit calls find first, and after the update it replaces lastQuery
 * with an UPDATE that names only the changed columns. getMapFromRS passes each row of a joined
 * query along a chain of DAOs taken from the injector, and the chain collects one entity per alias
 * into a ModelMap.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_renta_remolques;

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

public class Bitacora_renta_remolquesDao implements GenericDao<Bitacora_renta_remolques> {

    /**
     * Supplies connections. Every method asks it for a new connection and closes that connection
     * itself, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected as "Server23" and passed to persistencia.connect on
     * every call.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent statement with its values filled in, used for logging and
     * returned by getLastQuery. Most methods reset it to "" first, so a failure during prepare
     * leaves it empty. getCurrentDate never changes it.
     */
    protected String lastQuery = "";
    /**
     * Chooses between INSERT and INSERT IGNORE in create. The flag belongs to the instance and
     * stays set for every later create call.
     */
    protected boolean IGNORE = false;
    /**
     * Default base query for getCount. Criteria text is appended directly to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.bitacora_renta_remolques";
    private final static String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacora_renta_remolques";
    private final static String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacora_renta_remolques WHERE id_incidencia_remolque = ? ";
    /**
     * Values are positional. The leading null lets the database assign id_incidencia_remolque, and
     * the nine placeholders are bound in create in the table's column order.
     */
    private final static String INSERT = 
            "INSERT INTO bitacorasinhouse.bitacora_renta_remolques VALUES (null,?,?,?,?,?,?,?,?,?)";
    /**
     * Takes the same nine parameters as INSERT. In MySQL, IGNORE turns errors such as a duplicate
     * key into warnings, so the row is skipped instead of the statement failing.
     */
    private final static String INSERT_IGNORE = 
            "INSERT IGNORE INTO bitacorasinhouse.bitacora_renta_remolques VALUES (null,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = 
            "DELETE FROM bitacorasinhouse.bitacora_renta_remolques WHERE id_incidencia_remolque = ? ";
    /**
     * Has ten placeholders: the nine data columns in the same order as INSERT, then the key for
     * the WHERE clause.
     */
    private final static String UPDATE = 
            "UPDATE bitacorasinhouse.bitacora_renta_remolques SET "
            + "id_remolque = ?,"
            + " fecha_incidencia = ?,"
            + " monto_dano = ?,"
            + " descripcion_dano = ?,"
            + " id_estatus_cobrodano = ?,"
            + " id_estatus_cobrocliente = ?,"
            + " fecha_mod = ?,"
            + " hora_mod = ?,"
            + " id_personal_mod = ?"
            + " WHERE id_incidencia_remolque = ?";

    @Inject
    public Bitacora_renta_remolquesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * After a successful edit this returns the diff UPDATE built by getShortUpdate, or "" when no
     * column changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Bitacora_renta_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()) ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1. i moves forward once per column, so the order of
            // these calls must match the placeholder order in INSERT.
            int i = 1;
            pp.setInt(i++, o.getId_remolque());
            // Converts java.util.Date to java.sql.Date through its millisecond value. A null field
            // is passed as null.
            pp.setDate(i++, o.getFecha_incidencia()!=null ? new Date(o.getFecha_incidencia().getTime()) : null);
            pp.setDouble(i++, o.getMonto_dano());
            pp.setString(i++, o.getDescripcion_dano());
            pp.setInt(i++, o.getId_estatus_cobrodano());
            pp.setInt(i++, o.getId_estatus_cobrocliente());
            pp.setDate(i++, o.getFecha_mod()!=null ? new Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod()!=null ? new Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_personal_mod());
            // Built after binding and before execution, so a failing execute logs the exact
            // statement that was attempted.
            if(isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            // The generated key is read from its own result set, which the finally block closes
            // along with the statement.
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Bitacora_renta_remolques obj) {
        lastQuery = "";
        // find opens and closes its own connection and sets lastQuery. That value is overwritten
        // below once the UPDATE is bound.
        Bitacora_renta_remolques original = find(obj);
        if (original != null) {
            Bitacora_renta_remolques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_remolque());
                pp.setDate(i++, o.getFecha_incidencia()!=null ? new Date(o.getFecha_incidencia().getTime()) : null);
                pp.setDouble(i++, o.getMonto_dano());
                pp.setString(i++, o.getDescripcion_dano());
                pp.setInt(i++, o.getId_estatus_cobrodano());
                pp.setInt(i++, o.getId_estatus_cobrocliente());
                pp.setDate(i++, o.getFecha_mod()!=null ? new Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod()!=null ? new Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_personal_mod());
                // The key goes last to fill the WHERE placeholder after the nine SET columns.
                pp.setInt(i++, o.getId_incidencia_remolque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, the full statement is replaced by the diff. Example: if
                // only monto_dano went from 100.0 to 150.0, lastQuery becomes the UPDATE with
                // "monto_dano = 150.0" and the id filled in.
                if(key>=0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } 
        return -1;
    }

    @Override
    public int remove(Bitacora_renta_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_incidencia_remolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Bitacora_renta_remolques find(Bitacora_renta_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_incidencia_remolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(jb.toString()); 
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the list must follow the order of the ?
                    // marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {ps.setObject(i++, value);}
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator and index 1, so the DAO chain restarts at the
                // first join on every row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Bitacora_renta_remolques> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_renta_remolques o = null;
        List<Bitacora_renta_remolques> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);}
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Bitacora_renta_remolques> findAll() {
        // A null criteria goes through the cb == null branch, which selects the whole table with
        // no WHERE clause.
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
            } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);}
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
            if (!rs.next()) {
                return null;
            } else {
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
    
    
    @Override
    public Bitacora_renta_remolques getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_renta_remolques o = null;
        if (rs != null) {
            o = new Bitacora_renta_remolques();
            o.setId_incidencia_remolque(rs.getInt("id_incidencia_remolque"));
            o.setId_remolque(rs.getInt("id_remolque"));
            o.setFecha_incidencia(rs.getDate("fecha_incidencia"));
            o.setMonto_dano(rs.getDouble("monto_dano"));
            o.setDescripcion_dano(rs.getString("descripcion_dano"));
            o.setId_estatus_cobrodano(rs.getInt("id_estatus_cobrodano"));
            o.setId_estatus_cobrocliente(rs.getInt("id_estatus_cobrocliente"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
        } else {
            return null;
        }
        return o;
    }
    
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_renta_remolques o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bitacora_renta_remolques();
            o.setId_incidencia_remolque(rs.getInt(alias + ".id_incidencia_remolque"));
            // index counts the columns read; after these ten it has grown from its start value by
            // ten, and it is passed on to the next DAO.
            index++;
            o.setId_remolque(rs.getInt(alias + ".id_remolque"));
            index++;
            o.setFecha_incidencia(rs.getDate(alias + ".fecha_incidencia"));
            index++;
            o.setMonto_dano(rs.getDouble(alias + ".monto_dano"));
            index++;
            o.setDescripcion_dano(rs.getString(alias + ".descripcion_dano"));
            index++;
            o.setId_estatus_cobrodano(rs.getInt(alias + ".id_estatus_cobrodano"));
            index++;
            o.setId_estatus_cobrocliente(rs.getInt(alias + ".id_estatus_cobrocliente"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            // With more joins, the next DAO reads its columns from the same row and iterator. The
            // ModelMap comes back from the end of the chain, and each DAO adds its entity as the
            // calls return. Example: joins [a, b] give a map holding b's entity, then this entity
            // under a.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be resolved. The RuntimeException reaches
                // findBy, which logs it and returns null.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the submitted one and appends "column = ?, " plus the new value
     * for each column that differs. The values are then filled into the text. Primitive fields are
     * compared with !=, and dates and the description with equals and explicit null checks.
     */
    private String getShortUpdate(Bitacora_renta_remolques before, Bitacora_renta_remolques after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE bitacorasinhouse.bitacora_renta_remolques SET ";
        if(before.getId_incidencia_remolque()!=after.getId_incidencia_remolque()){
            temp += "id_incidencia_remolque = ?, ";
            lista.add(after.getId_incidencia_remolque());
        }
        if(before.getId_remolque()!=after.getId_remolque()){
            temp += "id_remolque = ?, ";
            lista.add(after.getId_remolque());
        }
        // The first branch covers a stored non-null date that differs, including one changed to
        // null. The else branch catches null changed to a value. When both are null they are
        // identical and neither branch adds the column.
        if(before.getFecha_incidencia()!=null && !before.getFecha_incidencia().equals(after.getFecha_incidencia())){
            temp += "fecha_incidencia = ?, ";
            lista.add(after.getFecha_incidencia());
        } else if(before.getFecha_incidencia()!=after.getFecha_incidencia() && (before.getFecha_incidencia()==null || after.getFecha_incidencia()==null)){
            temp += "fecha_incidencia = ?, ";
            lista.add(after.getFecha_incidencia());
        }
        // Doubles are compared exactly, so 100.0 and 100.00 count as unchanged, while any change
        // in the stored value, however small, is listed.
        if(before.getMonto_dano()!=after.getMonto_dano()){
            temp += "monto_dano = ?, ";
            lista.add(after.getMonto_dano());
        }
        // A null stored description counts as changed only when the new one is non-null.
        if(before.getDescripcion_dano()!=null ? !before.getDescripcion_dano().equals(after.getDescripcion_dano()) : after.getDescripcion_dano()!=null){
            temp += "descripcion_dano = ?, ";
            lista.add(after.getDescripcion_dano());
        }
        if(before.getId_estatus_cobrodano()!=after.getId_estatus_cobrodano()){
            temp += "id_estatus_cobrodano = ?, ";
            lista.add(after.getId_estatus_cobrodano());
        }
        if(before.getId_estatus_cobrocliente()!=after.getId_estatus_cobrocliente()){
            temp += "id_estatus_cobrocliente = ?, ";
            lista.add(after.getId_estatus_cobrocliente());
        }
        if(before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if(before.getFecha_mod()!=after.getFecha_mod() && (before.getFecha_mod()==null || after.getFecha_mod()==null)){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if(before.getHora_mod()!=after.getHora_mod() && (before.getHora_mod()==null || after.getHora_mod()==null)){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if(before.getId_personal_mod()!=after.getId_personal_mod()){
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // If nothing was appended, the text still equals the bare prefix. Otherwise the trailing
        // ", " (two characters) is cut off, and the id is added last to match the WHERE
        // placeholder.
        if(!temp.equals("UPDATE bitacorasinhouse.bitacora_renta_remolques SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_incidencia_remolque = ?";
            lista.add(after.getId_incidencia_remolque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }
    
    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // Read by create on every call to choose between INSERT and INSERT IGNORE.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects every later create on this instance until it is set again.
        this.IGNORE = IGNORE;
    }

}
