/*
 * Reads and writes rows of the talones.catalogo_maniobras_paqueteria table through JDBC prepared
 * statements, mapping each row to a Catalogo_maniobras_paqueteria model. Each method that touches
 * the database opens its own connection from Persistencia for the injected server name and closes
 * it in a finally block. Every statement that reaches the database is rendered with its parameters
 * into lastQuery before it runs, so failures can be logged with the SQL that caused them.
 * SQLExceptions are caught and logged rather than thrown; callers see -1 or null instead. The join
 * variant of findBy walks a chain of DAOs through getMapFromRS to build one ModelMap per result
 * row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_maniobras_paqueteria;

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

public class Catalogo_maniobras_paqueteriaDao implements GenericDao<Catalogo_maniobras_paqueteria> {

    /**
     * Supplies connections by server name; every database method asks it for a fresh connection.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all calls on this instance: each data method resets it to empty first, then stores
     * the rendered SQL of its statement, and getLastQuery exposes the latest value.
     */
    protected String lastQuery = "";
    /**
     * INSERT passes null for the first column so the database assigns the key, then binds nombre,
     * estatus, idpersonal, fechamod and horamod in that order. UPDATE binds the same five fields
     * followed by the id for its WHERE clause. FIND_BY_BASE is the prefix that findBy(cb) extends
     * with criteria.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_maniobras_paqueteria",
    FIND_BY_BASE = "SELECT * FROM talones.catalogo_maniobras_paqueteria",
    FIND_BY_ID = FIND_BY_BASE + " WHERE idcatalogo_maniobras_paqueteria = ? ",
    INSERT = "INSERT INTO talones.catalogo_maniobras_paqueteria VALUES (null,?,?,?,?,?)",
    DELETE = "DELETE FROM talones.catalogo_maniobras_paqueteria WHERE idcatalogo_maniobras_paqueteria = ? ",
    UPDATE = "UPDATE talones.catalogo_maniobras_paqueteria SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_maniobras_paqueteria = ?";

    @Inject
    public Catalogo_maniobras_paqueteriaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Catalogo_maniobras_paqueteria o ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++,o.getNombre());
    pp.setInt(i++,o.getEstatus());
    pp.setInt(i++,o.getIdpersonal());
    // The java.util.Date is converted to java.sql.Date through its millisecond value, so its
    // time-of-day part does not reach a DATE column; a null date is bound as SQL NULL.
    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
            // Rendered before execution so the log call in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count. It is replaced by the generated key when the
            // driver returns one, so without a generated-key row the method returns 1 rather than
            // an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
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
    public int edit(Catalogo_maniobras_paqueteria obj ) {
        lastQuery = "";
        // Loads the stored row by id through find, which uses and closes its own connection and
        // resets lastQuery; the result is kept so getShortUpdate can compare old and new values.
        Catalogo_maniobras_paqueteria original = find( obj );
        if ( original != null ) {
            Catalogo_maniobras_paqueteria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++,o.getNombre());
    pp.setInt(i++,o.getEstatus());
    pp.setInt(i++,o.getIdpersonal());
    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
    // The id is bound last because it fills the placeholder in the WHERE clause that ends UPDATE.
    pp.setInt(i++,o.getIdcatalogo_maniobras_paqueteria());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full rendered UPDATE with one that lists only the columns that
                    // changed; it becomes empty when every compared field is equal.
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
    public int remove(Catalogo_maniobras_paqueteria o ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++,o.getIdcatalogo_maniobras_paqueteria());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
    public Catalogo_maniobras_paqueteria find(Catalogo_maniobras_paqueteria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++,o.getIdcatalogo_maniobras_paqueteria());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria uses the join text alone; criteria without values is
            // appended directly, so it must carry any keyword it needs; criteria with values is
            // joined with " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement((jb.toString() + cb.getPreparedCriteria()));
            } else {
                ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row, so each row starts the DAO chain again at
                // the first join, with column index 1.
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

    @Override
    public List<Catalogo_maniobras_paqueteria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_maniobras_paqueteria o = null;
        List<Catalogo_maniobras_paqueteria> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()));
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order starting at position 1, so their order must match
                // the placeholders in the criteria text.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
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

    @Override
    public List<Catalogo_maniobras_paqueteria> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount( CriteriaBuilder cb , String query ) {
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
                ps = conn.prepareStatement(((query + " WHERE " + cb.getPreparedCriteria())));
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query ;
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
    public int getCount( CriteriaBuilder cb ) {
        // Counts rows of this table matching cb; a null cb counts them all.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
          String CURRENT_DATE_QUERY = "SELECT CURRENT_TIMESTAMP";
          ps = conn.prepareStatement(CURRENT_DATE_QUERY);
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
    public Catalogo_maniobras_paqueteria getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_maniobras_paqueteria o = null;
        if (rs != null) {
            o = new Catalogo_maniobras_paqueteria();
            o.setIdcatalogo_maniobras_paqueteria(rs.getInt("idcatalogo_maniobras_paqueteria"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_maniobras_paqueteria o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogo_maniobras_paqueteria();
            
        o.setIdcatalogo_maniobras_paqueteria(rs.getInt(alias + ".idcatalogo_maniobras_paqueteria"));
        // index counts the six columns read here and is passed down to the next DAO; it is not
        // used to read columns at this level.
        index++;
        o.setNombre(rs.getString(alias + ".nombre"));
        index++;
        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;
            
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot continue the chain, so the whole findBy
                    // fails and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the fields that differ between before and after, with
     * after's values, for logging. The prefix keeps the text through "SET " including its trailing
     * space, since indexOf("SET") + 4 covers the space. Each change appends "column = ?, ". For
     * example, with only estatus changing from 1 to 0, the result renders "UPDATE
     * talones.catalogo_maniobras_paqueteria SET estatus = ? WHERE idcatalogo_maniobras_paqueteria
     * = ?" with [0, id].
     */
    private String getShortUpdate( Catalogo_maniobras_paqueteria before, Catalogo_maniobras_paqueteria after ) throws SQLException {
    	ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4 );
        if ( before.getIdcatalogo_maniobras_paqueteria() != after.getIdcatalogo_maniobras_paqueteria() ) {
            temp += "idcatalogo_maniobras_paqueteria = ?, ";
            lista.add(after.getIdcatalogo_maniobras_paqueteria());
        }
        if ( !before.getNombre().equals( after.getNombre() ) ) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if ( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if ( before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers a null old date with a non-null new one. Two nulls match neither branch
        // and count as unchanged.
        if ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) ) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text still equal to the bare prefix means no field changed, so an empty string is
        // returned. Otherwise the trailing ", " is cut off, and the WHERE clause and the id are
        // appended last.
        if ( !temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))){
            temp = temp.substring(0, temp.length()-2) + " WHERE idcatalogo_maniobras_paqueteria = ?";
            lista.add(after.getIdcatalogo_maniobras_paqueteria());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } 
        return "";
    }
}
