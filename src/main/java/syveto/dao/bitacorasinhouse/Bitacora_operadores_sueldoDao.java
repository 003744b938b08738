/*
 * Reads and writes rows of the bitacorasinhouse.bitacora_operadores_sueldo table over JDBC:
 * insert, update, delete, lookup by id, criteria and join searches, row counts and the database
 * clock. Each public method gets its own connection from persistencia for the injected server
 * name, runs one prepared statement and closes the result set, statement and connection in its
 * finally block. Most methods first reset the shared lastQuery and then set it to the SQL with its
 * parameters filled in, so a failure is logged with that text. On SQLException a method logs and
 * returns -1 or null. Join searches hand one ResultSet row down a chain of DAOs, and each DAO adds
 * its own model to a shared ModelMap.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_operadores_sueldo;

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

public class Bitacora_operadores_sueldoDao implements GenericDao<Bitacora_operadores_sueldo> {
    /**
     * Source of connections; every method calls connect(server) once and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server23" and passed unchanged to every persistencia.connect call.
     */
    protected String server;
    /**
     * Holds the filled-in SQL of the latest call on this instance, overwritten by the next call;
     * read through getLastQuery and used as the log text when a statement fails.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where it chooses between INSERT IGNORE and plain INSERT.
     */
    protected boolean IGNORE = false;

    
//<editor-fold defaultstate="collapsed" desc="QUERYS">
private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.bitacora_operadores_sueldo";
/**
 * Base for findBy(cb) and findAll; criteria text is appended to this string.
 */
private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacora_operadores_sueldo";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacora_operadores_sueldo "
       + "WHERE id_bitacora_operadores = ? ";
    /**
     * The leading null lets the database assign the first column, and the nine placeholders rely
     * on the table's column order, which must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.bitacora_operadores_sueldo "
       + "VALUES (null,?,?,?,?,?,?,?,?,?)";
    /**
     * In MySQL syntax, a row that would break a unique key is skipped with no error, so
     * executeUpdate returns 0 and no key is generated.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacora_operadores_sueldo "
       + "VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.bitacora_operadores_sueldo "
       + "WHERE id_bitacora_operadores = ? ";
    /**
     * Nine SET placeholders followed by the id as the tenth; edit binds them in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.bitacora_operadores_sueldo "
       + "SET id_cliente_inhouse = ?, "
       + "cantidad_unidades = ?, "
       + "operadores_unidad = ?, "
       + "id_esquema_operador = ?, "
       + "id_tipo_unidad = ?, "
       + "id_negociacion = ?, "
       + "fecha_mod = ?, "
       + "hora_mod = ?, "
       + "id_personal_mod = ? "
       + "WHERE id_bitacora_operadores = ?";
    //</editor-fold>

    @Inject
    public Bitacora_operadores_sueldoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Every new instance starts with plain INSERT until setIGNORE(true) is called.
        IGNORE = false;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Bitacora_operadores_sueldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (isIGNORE()) {
                // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below would give no key.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                
            }
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; the nine set calls must stay in the column order of the
            // VALUES list.
            int i= 1;
               pp.setInt(i++, o.getId_cliente_inhouse());
                 pp.setInt(i++, o.getCantidad_unidades());
                 pp.setInt(i++, o.getOperadores_unidad());
                 pp.setInt(i++, o.getId_esquema_operador());
                 pp.setInt(i++, o.getId_tipo_unidad());
                 pp.setInt(i++, o.getId_negociacion());
                 // Converts java.util.Date to java.sql.Date by epoch millis; a null date is bound
                 // as null instead of throwing.
                 pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                 pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                 pp.setInt(i++, o.getId_personal_mod());

            // The same statement choice is repeated here so that lastQuery shows the SQL that
            // actually runs.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
            }
            
            // key starts as the affected-row count and is replaced by the generated id only if the
            // driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Bitacora_operadores_sueldo obj) {
        lastQuery = "";
        // find also resets lastQuery; the row read here is the before state that getShortUpdate
        // compares with obj.
        Bitacora_operadores_sueldo original = find(obj);
        if (original != null) {
            Bitacora_operadores_sueldo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getCantidad_unidades());
            pp.setInt(i++, o.getOperadores_unidad());
            pp.setInt(i++, o.getId_esquema_operador());
            pp.setInt(i++, o.getId_tipo_unidad());
            pp.setInt(i++, o.getId_negociacion());
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_personal_mod());
                // Tenth placeholder: the WHERE id, so the object's id picks the row and is never
                // changed by this statement.
                pp.setInt(i++, o.getId_bitacora_operadores());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate returns a row count of zero or more, so lastQuery switches to the
                // short form that lists only changed columns; it is an empty string when nothing
                // differed.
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

    @Override
    public int remove(Bitacora_operadores_sueldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getId_bitacora_operadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Bitacora_operadores_sueldo find(Bitacora_operadores_sueldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setInt(i++, o.getId_bitacora_operadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first row is read; the id is used as a unique key.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
            }else {
                // " WHERE " is added only when there are bound values; otherwise the criteria text
                // is appended directly, so any spacing or keyword has to come from that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, matching the order of the placeholders in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain at this DAO, with index 1
                // and no current join, so the first join's alias is used.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Bitacora_operadores_sueldo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_operadores_sueldo o = null;
        List<Bitacora_operadores_sueldo> list = new ArrayList<Bitacora_operadores_sueldo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else {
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
                }else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else {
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

    @Override
    public List<Bitacora_operadores_sueldo> findAll() {
        // A null criteria object takes the branch that runs FIND_BY_BASE unchanged, so every row
        // is returned.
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
                // With no criteria, the query text runs as given and lastQuery is set to it
                // unchanged.
                ps = conn.prepareStatement(query);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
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
                }else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's base COUNT query plus the given criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts the whole table.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Bitacora_operadores_sueldo getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_operadores_sueldo o = null;
        if (rs != null) {
             o = new Bitacora_operadores_sueldo();
                // getInt reads SQL NULL as 0, while getDate and getTime below return null for it.
                o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
                o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
                o.setCantidad_unidades(rs.getInt("cantidad_unidades"));
                o.setOperadores_unidad(rs.getInt("operadores_unidad"));
                o.setId_esquema_operador(rs.getInt("id_esquema_operador"));
                o.setId_tipo_unidad(rs.getInt("id_tipo_unidad"));
                o.setId_negociacion(rs.getInt("id_negociacion"));
                o.setFecha_mod(rs.getDate("fecha_mod"));
                o.setHora_mod(rs.getTime("hora_mod"));
                o.setId_personal_mod(rs.getInt("id_personal_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_operadores_sueldo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO passes its join in actual, that join has already been taken from
            // the iterator; only the first link takes its own join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
             o = new Bitacora_operadores_sueldo();
                o.setId_bitacora_operadores(rs.getInt(alias + ".id_bitacora_operadores"));
                // index counts the columns this table takes up, ten in all, and is passed on; a
                // call starting at 1 hands 11 to the next DAO, although the values are read by
                // label, not by position.
                index++;
                o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
                index++;
                o.setCantidad_unidades(rs.getInt(alias + ".cantidad_unidades"));
                index++;
                o.setOperadores_unidad(rs.getInt(alias + ".operadores_unidad"));
                index++;
                o.setId_esquema_operador(rs.getInt(alias + ".id_esquema_operador"));
                index++;
                o.setId_tipo_unidad(rs.getInt(alias + ".id_tipo_unidad"));
                index++;
                o.setId_negociacion(rs.getInt(alias + ".id_negociacion"));
                index++;
                o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
                index++;
                o.setHora_mod(rs.getTime(alias + ".hora_mod"));
                index++;
                o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
                index++;
                
            // If another join follows, its DAO is fetched from the Guice injector and called with
            // the same row and iterator; that call returns the map this model is added to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole search; findBy(cb, jb) logs the
                    // error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last DAO in the chain creates the map, so models are added in reverse join
                // order as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Keyed by alias, so two joins with the same alias would leave only the model added
            // last.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE statement for lastQuery that lists only the columns whose value in after
     * differs from before, with DBUtils filling in the values. For example, if only
     * cantidad_unidades changed from 3 to 5, the SET clause holds only that column with 5, and the
     * id follows as the WHERE value.
     */
    private String getShortUpdate(Bitacora_operadores_sueldo before, Bitacora_operadores_sueldo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bitacorasinhouse.bitacora_operadores_sueldo SET ";
        if (before.getId_bitacora_operadores() != after.getId_bitacora_operadores()) {
                temp += "id_bitacora_operadores = ?, ";
                lista.add(after.getId_bitacora_operadores());
            }
            if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
                temp += "id_cliente_inhouse = ?, ";
                lista.add(after.getId_cliente_inhouse());
            }
            if (before.getCantidad_unidades() != after.getCantidad_unidades()) {
                temp += "cantidad_unidades = ?, ";
                lista.add(after.getCantidad_unidades());
            }
            if (before.getOperadores_unidad() != after.getOperadores_unidad()) {
                temp += "operadores_unidad = ?, ";
                lista.add(after.getOperadores_unidad());
            }
            if (before.getId_esquema_operador() != after.getId_esquema_operador()) {
                temp += "id_esquema_operador = ?, ";
                lista.add(after.getId_esquema_operador());
            }
            if (before.getId_tipo_unidad() != after.getId_tipo_unidad()) {
                temp += "id_tipo_unidad = ?, ";
                lista.add(after.getId_tipo_unidad());
            }
            if (before.getId_negociacion() != after.getId_negociacion()) {
                temp += "id_negociacion = ?, ";
                lista.add(after.getId_negociacion());
            }
            // equals covers a non-null before, including an after of null; the else-if branch
            // covers a null before with a non-null after, so two nulls count as unchanged.
            if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
            // Same null-aware comparison as fecha_mod, for the time column.
            if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
            if (before.getId_personal_mod() != after.getId_personal_mod()) {
                temp += "id_personal_mod = ?, ";
                lista.add(after.getId_personal_mod());
            }
            // If the text is unchanged, no column differed, and the caller gets an empty string.
            if (!temp.equals("UPDATE bitacorasinhouse.bitacora_operadores_sueldo SET ")) {
                // Drops the trailing ", " left by the last column added.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE id_bitacora_operadores = ?";
                lista.add(after.getId_bitacora_operadores());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }else {
                return "";
            }
    }
    
    /**
     * Read by create before it prepares the statement and again when it builds lastQuery.
     */
    public boolean isIGNORE() {
        return this.IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the flag stays set until it is changed
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
