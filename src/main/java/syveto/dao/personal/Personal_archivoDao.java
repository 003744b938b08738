/*
 * Reads and writes rows of the personal.personal_archivo table over JDBC. It also maps query
 * results to Personal_archivo objects or to alias-keyed ModelMaps for joined queries. Each
 * database method asks persistencia for a connection to the injected server name, prepares its
 * statement, and stores the rendered SQL in lastQuery. It then closes the result set, statement
 * and connection in a finally block. SQL failures are logged together with lastQuery and reported
 * through a return value: -1 for counts and writes, null for lookups. The IGNORE flag makes later
 * inserts use INSERT IGNORE, and edit first loads the stored row so it can record only the columns
 * that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Personal_archivo;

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

public class Personal_archivoDao implements GenericDao<Personal_archivo>{
protected Persistencia persistencia;
protected String server;
/**
 * Rebuilt by every call except getCurrentDate and the accessors, so it holds only the SQL of the
 * most recent operation on this instance; readers must call getLastQuery right after the operation
 * they care about.
 */
protected String lastQuery = "";
/**
 * Instance-wide switch read by create; once set it applies to every later insert until setIGNORE
 * changes it again.
 */
protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.personal_archivo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.personal_archivo";
    private static final String FIND_BY_ID = "SELECT * FROM personal.personal_archivo WHERE id_personal_archivo = ? ";
    /**
     * Positional VALUES, so the six placeholders must follow the table's column order after the
     * id: remitente, destinatario, archivo, estatus, fecha_mod, hora_mod. The id slot is passed as
     * null for the database to fill.
     */
    private static final String INSERT = "INSERT INTO personal.personal_archivo VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE= "INSERT IGNORE INTO personal.personal_archivo VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE= "DELETE FROM personal.personal_archivo WHERE id_personal_archivo = ? ";
    /**
     * Seven placeholders: the six data columns in the same order as INSERT, then the id as the
     * WHERE key.
     */
    private static final String UPDATE = "UPDATE personal.personal_archivo SET id_correo_oficina_puesto_remitente = ?, id_correo_oficina_puesto_destinatario = ?, id_archivo = ?, id_estatus_archivo = ?, fecha_mod = ?, hora_mod = ? WHERE id_personal_archivo = ?";
    /**
     * Built by Guice, which supplies the string bound under the name Server13 as the server that
     * every connect call uses.
     */
    @Inject
    public Personal_archivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Personal_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same IGNORE check is repeated below so that lastQuery renders the same statement
            // that was prepared.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter must advance in the exact order of the INSERT placeholders; reordering
            // these calls would write values into the wrong columns.
            int i = 1;
            pp.setInt(i++, o.getId_correo_oficina_puesto_remitente());
            pp.setInt(i++, o.getId_correo_oficina_puesto_destinatario());
            pp.setInt(i++, o.getId_archivo());
            pp.setInt(i++, o.getId_estatus_archivo());
            // Converts the model's date through its millisecond value into java.sql.Date, and
            // passes a null date through as null.
            pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
            // Rendered before execution so that a failing insert still logs the full statement
            // with its values.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());                      
            // Holds the update count first and is replaced by the generated id when the driver
            // returns one. If no key row comes back, the count itself is returned, for example 1
            // for one inserted row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            // Failures are logged rather than thrown; callers detect them by the -1 result.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Personal_archivo o) {
        lastQuery = "";
        // Loads the stored row by id on a separate connection. find resets lastQuery, and the
        // loaded row is needed later by getShortUpdate. If no row matches, the update is skipped
        // and -1 is returned.
        Personal_archivo original = find(o);
        if(original!=null){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo_oficina_puesto_remitente());
            pp.setInt(i++, o.getId_correo_oficina_puesto_destinatario());
            pp.setInt(i++, o.getId_archivo());
            pp.setInt(i++, o.getId_estatus_archivo());
            pp.setDate(i++, o.getFecha_mod()!=null?new java.sql.Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
            // The id goes last because it fills the WHERE placeholder of UPDATE.
            pp.setInt(i++, o.getId_personal_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a row count of zero or more, so after success lastQuery
            // becomes the diff-only statement, or an empty string when no field differed from the
            // stored row.
            if(key>=0)
                lastQuery = getShortUpdate(original,o);            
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
        return -1;
    }

    @Override
    public int remove(Personal_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_archivo());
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
    public Personal_archivo find(Personal_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_personal_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) 
                o = getEntityFromRS(rs);
            else
                return null;            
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
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; criteria with values insert "
            // WHERE " before the prepared text; criteria without values append their text
            // directly, so that text must carry its own leading separator.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  jb.toString();
            }
            rs = ps.executeQuery();            
            while (rs.next()) {
                // Every row starts at index 1 with a fresh iterator over the join list, so the
                // first join supplies this table's alias for that row.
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
    public List<Personal_archivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personal_archivo o = null;
        List<Personal_archivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                lastQuery =  FIND_BY_BASE;
            }
            rs = ps.executeQuery();            
            while (rs.next()) {
                // Reads columns by unqualified name, which works here because the query selects
                // only this table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }            
            // An empty list means no rows matched; null means the query failed.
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
    public List<Personal_archivo> findAll() {
        // Null criteria take the no-WHERE branch, so every row of the table is returned.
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
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  query;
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
        return getCount(cb,GET_COUNT);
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
            if (rs.next()) 
                return rs.getTimestamp(1);
            return null;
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
    public Personal_archivo getEntityFromRS(ResultSet rs) throws SQLException {
        Personal_archivo o = null;
        if (rs != null) {
            o= new Personal_archivo();
            o.setId_personal_archivo(rs.getInt("id_personal_archivo"));
            o.setId_correo_oficina_puesto_remitente(rs.getInt("id_correo_oficina_puesto_remitente"));
            o.setId_correo_oficina_puesto_destinatario(rs.getInt("id_correo_oficina_puesto_destinatario"));
            o.setId_archivo(rs.getInt("id_archivo"));
            o.setId_estatus_archivo(rs.getInt("id_estatus_archivo"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
        Personal_archivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already consumed this join from the iterator;
            // otherwise the next join is taken here. If the list is empty, alias stays null and
            // the labels read become "null.id_personal_archivo" and so on.
            if(actual!=null)
                alias = actual.getAlias();
            else{
                if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();}
            }
            o = new Personal_archivo();
            o.setId_personal_archivo(rs.getInt(alias+".id_personal_archivo"));
            // index is not used for reading here; it only tracks where the next table's columns
            // begin for the DAO called below.
            index++;
            o.setId_correo_oficina_puesto_remitente(rs.getInt(alias+".id_correo_oficina_puesto_remitente"));
            index++;
            o.setId_correo_oficina_puesto_destinatario(rs.getInt(alias+".id_correo_oficina_puesto_destinatario"));
            index++;
            o.setId_archivo(rs.getInt(alias+".id_archivo"));
            index++;
            o.setId_estatus_archivo(rs.getInt(alias+".id_estatus_archivo"));
            index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because the instance is
                // obtained from the injector by that class.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join,j);                
            } else {
                // The last table in the chain creates the map; each earlier level adds its model
                // while the calls return.
                mc = new ModelMap(new HashMap<>());
            }            
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns that differ between the stored and the new
     * object, rendered with values for logging. For example, if only id_archivo changes from 5 to
     * 7, it yields SET id_archivo = ? WHERE id_personal_archivo = ? with values 7 and the id.
     */
    private String getShortUpdate(Personal_archivo before, Personal_archivo after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp= "UPDATE personal.personal_archivo SET ";
        if(before.getId_personal_archivo()!=after.getId_personal_archivo()){
                    temp+="id_personal_archivo = ?, ";
                    lista.add(after.getId_personal_archivo());
                }
        if(before.getId_correo_oficina_puesto_remitente()!=after.getId_correo_oficina_puesto_remitente()){
                    temp+="id_correo_oficina_puesto_remitente = ?, ";
                    lista.add(after.getId_correo_oficina_puesto_remitente());
                }
        if(before.getId_correo_oficina_puesto_destinatario()!=after.getId_correo_oficina_puesto_destinatario()){
                    temp+="id_correo_oficina_puesto_destinatario = ?, ";
                    lista.add(after.getId_correo_oficina_puesto_destinatario());
                }
        if(before.getId_archivo()!=after.getId_archivo()){
                    temp+="id_archivo = ?, ";
                    lista.add(after.getId_archivo());
                }
        if(before.getId_estatus_archivo()!=after.getId_estatus_archivo()){
                    temp+="id_estatus_archivo = ?, ";
                    lista.add(after.getId_estatus_archivo());
                }
        // Uses equals when the old value exists. The else branch catches the case where exactly
        // one side is null, since reference inequality with a null on either side means one value
        // is set and the other is not.
        if((before.getFecha_mod() != null && (!before.getFecha_mod().equals(after.getFecha_mod())))){
                    temp+="fecha_mod = ?, ";
                    lista.add(after.getFecha_mod());
                }else{
                    if((before.getFecha_mod() != after.getFecha_mod()))
                        if(before.getFecha_mod()==null||after.getFecha_mod()==null){
                        temp+="fecha_mod = ?, ";
                        lista.add(after.getFecha_mod());
                    }}
        if((before.getHora_mod() != null && (!before.getHora_mod().equals(after.getHora_mod())))){
                    temp+="hora_mod = ?, ";
                    lista.add(after.getHora_mod());
                }else{
                    if((before.getHora_mod() != after.getHora_mod()))
                        if(before.getHora_mod()==null||after.getHora_mod()==null){
                        temp+="hora_mod = ?, ";
                        lista.add(after.getHora_mod());
                    }}
        // If any column was added, the trailing ", " (two characters) is cut before WHERE is
        // appended. With no changes the result is an empty string.
        if(!temp.equals( "UPDATE personal.personal_archivo SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_personal_archivo = ?";
            lista.add(after.getId_personal_archivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    /**
     * Read twice inside create, once to pick the statement and once to render lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }
        
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
