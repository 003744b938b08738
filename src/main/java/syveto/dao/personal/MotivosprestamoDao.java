/*
 * Reads and writes rows of the personal.motivosprestamo table as Motivosprestamo objects through
 * plain JDBC, with create, edit, remove, lookup by id, criteria-filtered lists, counts and
 * join-aware row mapping. Each method that talks to the database opens its own connection with
 * persistencia.connect(server) and closes it in a finally block. SQL failures are logged and come
 * back as -1 or null instead of being thrown. The shared lastQuery field holds the text of the
 * most recent statement with its values filled in. getMapFromRS hands off to other DAOs through a
 * shared Join iterator so that one joined row becomes one ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Motivosprestamo;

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
import java.util.Objects;
import java.util.logging.Level;

public class MotivosprestamoDao implements GenericDao<Motivosprestamo>{

     protected Persistencia persistencia;
     protected String server;
     /**
      * Starts empty and is reset to "" at the start of every database method except
      * getCurrentDate, so it stays empty if a call fails before its statement text is built; it is
      * not synchronized, so calls from several threads on one instance overwrite each other's
      * value.
      */
     protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    @Inject
    public MotivosprestamoDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;       
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.motivosprestamo";

    private static final String FIND_BY_BASE ="SELECT * FROM personal.motivosprestamo";
    
    private static final String FIND_BY_ID =
		"SELECT * FROM personal.motivosprestamo WHERE idmotivoprestamo = ? ";
    
    /**
     * The column list is omitted, so values go in the table's own column order: null lets the
     * database generate the id, and the nine placeholders must match that order, which is why
     * create binds them in this exact getter sequence.
     */
    private static final String INSERT =
		"INSERT INTO personal.motivosprestamo VALUES (null,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
		"DELETE FROM personal.motivosprestamo WHERE idmotivoprestamo = ? ";
    
    /**
     * Ten placeholders: nine column values, then the id in the WHERE clause as the tenth.
     */
    private static final String UPDATE =
		"UPDATE personal.motivosprestamo SET nombre = ?, descripcion = ?, interesmensual = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, mesesmax = ?, requieregarantia = ? WHERE idmotivoprestamo = ?";

    /**
     * Returns the generated id when the driver reports one; otherwise it returns the affected row
     * count from executeUpdate, and -1 on SQLException. For example, a successful insert gives
     * count 1, and a generated key of 57 replaces it, so the method returns 57.
     */
    @Override
    public long create(Motivosprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getNombre());

            pp.setString(i++, o.getDescripcion());

            pp.setInt(i++, o.getInteresmensual());

            pp.setInt(i++, o.getEstatus());

            pp.setInt(i++, o.getIdpersonal());

            // Keeps the same millisecond value while changing java.util.Date to java.sql.Date; a
            // null date is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);

            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);

            pp.setInt(i++, o.getMesesmax());

            pp.setInt(i++, o.getRequieregarantia());

            // Built before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Looks up the stored row by id first; if no row exists or the lookup fails, nothing is
     * written and -1 is returned. The full UPDATE always writes all nine columns, while lastQuery
     * ends up describing only the columns that actually changed.
     */
    @Override
    public int edit(Motivosprestamo obj) {
        lastQuery = "";
        // find also resets lastQuery and sets it to its SELECT, which the update below overwrites.
        Motivosprestamo original = find(obj); 
        if(original != null){
            Motivosprestamo o = obj;
            PreparedStatement ps = null; 
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());

                pp.setString(i++, o.getDescripcion());

                pp.setInt(i++, o.getInteresmensual());

                pp.setInt(i++, o.getEstatus());

                pp.setInt(i++, o.getIdpersonal());

                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);

                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);

                pp.setInt(i++, o.getMesesmax());

                pp.setInt(i++, o.getRequieregarantia());

                pp.setInt(i++, o.getIdmotivoprestamo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful
                // update lastQuery is replaced by the short form; it becomes "" when no field
                // differs from the stored row.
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
        return -1;
    }

    /**
     * Only the id of the argument is used. Returns the number of deleted rows: 0 when no row has
     * that id, and -1 on SQLException.
     */
    @Override
    public int remove(Motivosprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdmotivoprestamo());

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

    /**
     * Only the argument's id is read; the result is a new object built from the row, not the
     * argument. Null means either no matching row or a logged SQLException.
     */
    @Override
    public Motivosprestamo find(Motivosprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdmotivoprestamo());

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
    
    /**
     * A null JoinBuilder returns an empty list without touching the database, while any failure
     * while querying or mapping returns null. The join's SELECT text comes first; " WHERE " is
     * inserted only when the criteria carry values, and otherwise the criteria text is appended
     * with no separator.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order as parameters 1..n, so their order must match
                    // the placeholders produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } 
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the first Join always
                // names this table's alias. A null map (no result set or iterator) is skipped
                // instead of added.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
                if (mm != null) {
                    list.add(mm);
                }
            }         
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
        return list;        
    }   
    
    /**
     * Same query assembly as the join variant, but over FIND_BY_BASE with plain entity mapping. A
     * null CriteriaBuilder lists every row, and a SQLException returns null, not an empty list.
     */
    @Override
    public List<Motivosprestamo> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Motivosprestamo o = null;
        List<Motivosprestamo> list = new ArrayList<Motivosprestamo>();
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } 
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs); 
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
        return list;
    }
    @Override
    public List<Motivosprestamo> findAll(){
        return findBy(null);
    }
    
    /**
     * The caller supplies the base query, and the first column of the first row is taken as the
     * count. Returns 0 if the query yields no row and -1 on SQLException. For example, getCount()
     * calls getCount(null), which calls this with GET_COUNT and no filter.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
        return rows;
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
     * Takes the time from the database server, not the JVM, so stored timestamps can share one
     * clock; a Timestamp is a java.util.Date subclass and is returned as-is. lastQuery is left
     * untouched here.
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
     * Reads the row the cursor is on, using unqualified column labels, so the caller must already
     * have called next(). Per JDBC, getInt gives 0 for SQL NULL, so null numeric columns become 0,
     * while null dates and times stay null.
     */
    @Override
    public Motivosprestamo getEntityFromRS(ResultSet rs) throws SQLException{
        Motivosprestamo o = null;
        if(rs!=null){
            o = new Motivosprestamo();

            o.setIdmotivoprestamo(rs.getInt("idmotivoprestamo"));

            o.setNombre(rs.getString("nombre"));

            o.setDescripcion(rs.getString("descripcion"));

            o.setInteresmensual(rs.getInt("interesmensual"));

            o.setEstatus(rs.getInt("estatus"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFechamod(rs.getDate("fechamod"));

            o.setHoramod(rs.getTime("horamod"));

            o.setMesesmax(rs.getInt("mesesmax"));

            o.setRequieregarantia(rs.getInt("requieregarantia"));

            return o;
        }
        return null;
    }
    
    /**
     * Maps one joined row recursively. This level reads its ten columns under its alias, then
     * passes the same iterator to the DAO of the next Join, which builds the map from the rest of
     * the chain. Models are added as the calls return. For joins [m, p]: this DAO reads m's
     * columns, p's DAO finds no further join, creates the map and adds p, then this level adds m
     * under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Motivosprestamo o = null;
        // When either argument is null, null is returned and the caller skips the row.
        if(rs!=null && join != null){
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias(); // vieneya desde el join 
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified label, not by position; index only counts the
            // ten columns consumed and is handed on to the next DAO.
            o = new Motivosprestamo();

            o.setIdmotivoprestamo(rs.getInt(alias + ".idmotivoprestamo"));
               
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
               
            index++;

            o.setDescripcion(rs.getString(alias + ".descripcion"));
               
            index++;

            o.setInteresmensual(rs.getInt(alias + ".interesmensual"));
               
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
               
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
               
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
               
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
               
            index++;

            o.setMesesmax(rs.getInt(alias + ".mesesmax"));
               
            index++;

            o.setRequieregarantia(rs.getInt(alias + ".requieregarantia"));
               
            index++;
               
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO comes from the Guice injector by the class stored on the Join,
                    // and it continues with the same iterator, so each Join is consumed exactly
                    // once per row.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain: the empty map is created here, and each level adds its own
                // model to it as the recursive calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE text that lists only the fields where the new object (obj) differs
     * from the stored one (o), each with its new value, followed by the id. For example, a change
     * of estatus from 1 to 0 alone gives SET estatus = ? WHERE idmotivoprestamo = ?, with 0 and
     * the id filled in by DBUtils.
     */
    private String getShortUpdate(Motivosprestamo o, Motivosprestamo obj) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.motivosprestamo SET ";

        // When called from edit, o was fetched by obj's id, so the ids match and this column is
        // not listed.
        if (o.getIdmotivoprestamo() != obj.getIdmotivoprestamo()) {
            temp = temp + "idmotivoprestamo = ?, ";
            lista.add(obj.getIdmotivoprestamo());
        }

        if (!Objects.equals(o.getNombre(), obj.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(obj.getNombre());
        }

        if (!Objects.equals(o.getDescripcion(), obj.getDescripcion())) {
            temp = temp + "descripcion = ?, ";
            lista.add(obj.getDescripcion());
        }

        if (o.getInteresmensual()!= obj.getInteresmensual()) {
            temp = temp + "interesmensual = ?, ";
            lista.add(obj.getInteresmensual());
        }

        if (o.getEstatus()!= obj.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(obj.getEstatus());
        }

        if (o.getIdpersonal()!= obj.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(obj.getIdpersonal());
        }

        // Two branches cover the null cases: the first catches a stored non-null date that
        // differs, including a new null; the second catches a stored null with a new non-null.
        // When both are null, neither branch runs.
        if (o.getFechamod() != null  && !o.getFechamod().equals(obj.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(obj.getFechamod());
        } else if (o.getFechamod() !=  obj.getFechamod() && (o.getFechamod() == null || obj.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(obj.getFechamod());
        }

        if (o.getHoramod() != null  && !o.getHoramod().equals(obj.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(obj.getHoramod());
        } else if (o.getHoramod() !=  obj.getHoramod() && (o.getHoramod() == null || obj.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(obj.getHoramod());
        }

        if (o.getMesesmax()!= obj.getMesesmax()) {
            temp = temp + "mesesmax = ?, ";
            lista.add(obj.getMesesmax());
        }

        if (o.getRequieregarantia()!= obj.getRequieregarantia()) {
            temp = temp + "requieregarantia = ?, ";
            lista.add(obj.getRequieregarantia());
        }

        // If any column was listed, the trailing ", " is cut by removing two characters before the
        // WHERE clause is added; with no changes, the empty string is returned.
        if (!temp.equals("UPDATE personal.motivosprestamo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idmotivoprestamo = ?";

            lista.add(obj.getIdmotivoprestamo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }   
    
}
