/*
 * Maps rows of personal.tipo_rechazo_documento to and from Tipo_rechazo_documento objects, and
 * runs inserts, updates, deletes, lookup by id, criteria and join searches, counts and a read of
 * the database clock. Each public operation opens its own connection through the injected
 * Persistencia for the injected server name and closes the statement, result set and connection in
 * its finally block. Each operation except getCurrentDate clears lastQuery, then fills it from the
 * SQL and its bound values so the caller can read it through getLastQuery, and the same text is
 * logged on failure. Errors are logged and returned as -1 or null rather than thrown. edit loads
 * the stored row through find before updating, and the join form of findBy chains getMapFromRS
 * across DAOs to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tipo_rechazo_documento;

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

public class  Tipo_rechazo_documentoDao implements GenericDao<Tipo_rechazo_documento>{

    /**
     * Connection source; connect(server) is called once per operation and never cached between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Bound by name as "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Shared by all methods of the instance with no synchronization, so a call on another thread
     * can overwrite the text before getLastQuery reads it.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT_IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;;
    
    
    // PREPARED STATEMENTS PARA OPERACIONES BASE
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tipo_rechazo_documento";

    private static final String FIND_BY_BASE = "SELECT * FROM personal.tipo_rechazo_documento";

    private static final String FIND_BY_ID = "SELECT * FROM personal.tipo_rechazo_documento "
            + "WHERE id_tipo_rechazo_documento = ? ";

    /**
     * Values are positional with no column list, so the table's column order must be id, then the
     * six columns in the order create binds them; the id goes as null and the new key is read back
     * through getGeneratedKeys.
     */
    private static final String  INSERT =  "INSERT INTO personal.tipo_rechazo_documento "
            + "VALUES (null,?,?,?,?,?,?)";
    
    /**
     * With MySQL's INSERT IGNORE a row that would raise an error such as a duplicate key is
     * skipped with a warning instead of failing, so create can return 0 rather than -1.
     */
    private static final String  INSERT_IGNORE =  "INSERT IGNORE INTO personal.tipo_rechazo_documento "
            + "VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM personal.tipo_rechazo_documento "
            + "WHERE id_tipo_rechazo_documento = ? ";

    /**
     * Seven placeholders: the six data columns in SET order, then the id in WHERE, matching the
     * bind order in edit.
     */
    private static final String UPDATE = "UPDATE personal.tipo_rechazo_documento SET "
            + "nombre = ?, descripcion = ?, "
            + "estatus = ?, id_personal_mod = ?, fecha_mod = ?, "
            + "hora_mod = ? "
            + "WHERE id_tipo_rechazo_documento = ?";

    /**
     * Built by Guice; the named binding picks which server every connection goes to.
     */
    @Inject
    public Tipo_rechazo_documentoDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Tipo_rechazo_documento o) {

        // Cleared first so a failure before the SQL is built logs an empty query rather than a
        // previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            
            // The same flag picks the statement here and the logged text below, so both describe
            // the same SQL.
            if(this.isIGNORE())
            ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            else
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getDescripcion());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getId_personal_mod());
            // The java.util.Date from the model is copied into a java.sql.Date through its
            // millisecond value; a null date is passed on as null.
            pp.setDate(i++,o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++,o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);

            
            if(this.isIGNORE())
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            else
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected row count and is replaced by the first generated key if
            // one comes back, e.g. a new row with id 42 returns 42, while an ignored insert that
            // yields no key row returns its count of 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an SQL failure; the same value is returned whether preparing, binding or
            // executing failed.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipo_rechazo_documento obj) {
        
        lastQuery = "";
        // find runs on its own connection and resets lastQuery too; a missing id or a failed
        // lookup both give null, and then no UPDATE runs and -1 is returned.
        Tipo_rechazo_documento original = find(obj);
        int key;
        
        if (original != null) {
            
            Tipo_rechazo_documento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
				
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++,o.getNombre());
                pp.setString(i++,o.getDescripcion());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getId_personal_mod());
                pp.setDate(i++,o.getFecha_mod()!=null? new java.sql.Date(o.getFecha_mod().getTime()): null);
                pp.setTime(i++,o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);

                // The id is bound last because it fills the WHERE placeholder after the six SET
                // values.
                pp.setInt(i++,o.getId_tipo_rechazo_documento());
		 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                key = ps.executeUpdate();
                
                // After a successful update lastQuery is replaced by getShortUpdate's text, which
                // lists only the changed columns and is empty when obj matches the stored row.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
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
    public int remove(Tipo_rechazo_documento o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // Only the id is read from o; the other fields play no part in the delete.
            pp.setInt(i++,o.getId_tipo_rechazo_documento());
           
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            // Returns 1 when the row existed and 0 when no row had that id.
            key = ps.executeUpdate();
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
    public Tipo_rechazo_documento find(Tipo_rechazo_documento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getId_tipo_rechazo_documento());
           
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            // An absent id returns null, which is also what an SQL error returns, so callers
            // cannot tell the two apart from the result alone.
            if (!rs.next()) {
                return null;
            }
            
            // The parameter is reassigned to a fresh object, so the caller's instance is never
            // filled in; only the return value carries the row.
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
        //Obligatorio
        if (jb == null) {
            // A missing JoinBuilder gives an empty list, while an error during the query gives
            // null.
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is built three ways: no criteria uses the join SQL alone; criteria with
            // bound values get " WHERE " before them, e.g. "id = ?" with [3] becomes "<join> WHERE
            // id = ?"; criteria with no values are appended as they stand.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());

            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    //Operacion para criterios
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    //operacion para clausulas where, group ,order y limit
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

                }

            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so the list order must match
                    // the placeholders in the criteria text.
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
                // Each row starts with index 1 and a fresh iterator over the join list, so the
                // first join's alias names the columns this DAO reads.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator() ,null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        return list;
        } 
        catch (Exception ex) {
            // Catches Exception because getMapFromRS can also throw reflection exceptions and a
            // RuntimeException for a join with no DAO class; every case returns null.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } 
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Tipo_rechazo_documento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipo_rechazo_documento o;
        List<Tipo_rechazo_documento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // Same three-way rule as the join form of findBy, applied to the plain SELECT of the
            // whole table.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            // Rows are read with getEntityFromRS, which uses unqualified column names, which fit
            // the plain SELECT * of this table.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
    public List<Tipo_rechazo_documento> findAll() {
        // No criteria means all rows; an empty table gives an empty list and an SQL error gives
        // null.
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            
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
        // Counts with COUNT(*) over the table, narrowed by the criteria if given.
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
            
            if (!rs.next())
                return null;
            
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
    public Tipo_rechazo_documento getEntityFromRS(ResultSet rs) throws SQLException {

        Tipo_rechazo_documento o = null;

        if (rs != null) {

            o = new Tipo_rechazo_documento();
            o.setId_tipo_rechazo_documento(rs.getInt("id_tipo_rechazo_documento"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join ,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Tipo_rechazo_documento o = null;

        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it already took from the iterator, so
            // the iterator is not advanced twice for one table.
            if (actual != null)
                alias = actual.getAlias();
            
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipo_rechazo_documento();
            o.setId_tipo_rechazo_documento(rs.getInt(alias +".id_tipo_rechazo_documento"));
            // index counts the seven columns read here and is handed to the next DAO, though the
            // reads themselves go by alias name.
            index++;
            o.setNombre(rs.getString(alias +".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias +".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias +".estatus"));
            index++;
            o.setId_personal_mod(rs.getInt(alias +".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias +".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias +".hora_mod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                // A join without a DAO class cannot be continued, so the whole row fails with an
                // exception that findBy catches.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The last table in the chain creates the map that every earlier DAO then adds to.
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the recursive call returns, so later tables' objects are already in the
            // map when this one is added.
            mc.addModel(alias, o);
        }

        return mc;
    }

    private String getShortUpdate(Tipo_rechazo_documento before, Tipo_rechazo_documento after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.tipo_rechazo_documento SET ";
        
        if (before.getId_tipo_rechazo_documento() != after.getId_tipo_rechazo_documento()) {
            temp+="id_tipo_rechazo_documento = ?, ";
            lista.add(after.getId_tipo_rechazo_documento());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp+="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp+="id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // When before holds a date, equals decides; the else branch catches before null with after
        // set. Two nulls skip the column.
        if (before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp+="fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp+="fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // Same null handling as fecha_mod: a change from a time to null or from null to a time is
        // listed, two nulls are not.
        if (before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp+="hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp+="hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        
        //Si no hay cambios, entonces salimos
        if (!temp.equals("UPDATE personal.tipo_rechazo_documento SET ")) {
            // Each SET item ends with ", ", so the last two characters are dropped before WHERE is
            // added.
            temp = temp.substring(0, temp.length() - 2);//Elimina la última coma
            temp += " WHERE id_tipo_rechazo_documento = ?";
            // The id placeholder in WHERE is filled last, after the changed values, to match its
            // place in the text.
            lista.add(after.getId_tipo_rechazo_documento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }

    public boolean isIGNORE(){
    
    return this.IGNORE;
    }
    
    /**
     * Affects every later create on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE){
    
    this.IGNORE=IGNORE;
    }

}
