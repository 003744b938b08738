/*
 * Reads and writes rows of the seguromercancias.tipo_incidencia table over JDBC, mapping each row
 * to a Tipo_incidencia and back. Each method that talks to the database opens its own connection
 * from the injected Persistencia for the configured server, binds parameters in placeholder order,
 * and closes the result set, statement and connection in a finally block. The query methods take
 * an optional CriteriaBuilder, whose prepared criteria text and value list are appended to a base
 * query. The join variant walks a JoinBuilder's join list, passing each row through the DAO of
 * every joined entity in turn to fill one shared ModelMap. SQL errors in the top-level operations
 * are logged together with lastQuery, then reported as -1 or null instead of being thrown.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Tipo_incidencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_incidenciaDao implements GenericDao<Tipo_incidencia>{

    /**
     * connect(server) is called once per operation, and that connection is closed in the same
     * operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13" and passed unchanged to every connect
     * call.
     */
    protected String server;
    /**
     * Reset to empty at the start of most operations and overwritten as each statement is built,
     * so getLastQuery reflects only the latest call on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.tipo_incidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.tipo_incidencia";
    private static final String  FIND_BY_ID = "SELECT * FROM seguromercancias.tipo_incidencia WHERE idtipo_incidencia = ?";
    /**
     * The five placeholders follow the table's column order, not a named column list, so create
     * must bind its values in that same order.
     */
    private static final String  INSERT = "INSERT INTO seguromercancias.tipo_incidencia VALUES (?,?,?,?,?)";
    private static final String  DELETE = "DELETE FROM seguromercancias.tipo_incidencia WHERE idtipo_incidencia = ?";
    /**
     * Six placeholders: the five new column values, then the id that selects the row to change.
     */
    private static final String  UPDATE = "UPDATE seguromercancias.tipo_incidencia SET idtipo_incidencia = ?, nombre = ?, estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idtipo_incidencia = ?";

    /**
     * Guice supplies both arguments, and the server string comes from the binding named
     * "Server13".
     */
    @Inject
    public Tipo_incidenciaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Tipo_incidencia o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try {
            ps = conn.prepareStatement(INSERT); 
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholders are numbered from 1, and each i++ moves to the next column in
            // INSERT order.
            int i=1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is turned into a java.sql.Timestamp through its millisecond value,
            // and a null date is passed on as null.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            // The text with values filled in is built before execution so that the catch block can
            // log the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;        
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipo_incidencia obj) {
        this.lastQuery = "";
        Tipo_incidencia original = find(obj);
        if( original != null) {
            Tipo_incidencia o = obj;        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server); 
            try {
                ps = conn.prepareStatement(UPDATE); 
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdtipo_incidencia());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                // The WHERE id is taken from the row that find read back, not from the new values.
                pp.setInt(i++, original.getIdtipo_incidencia());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a shorter UPDATE that lists only the
                // columns that differ from the stored row. It becomes an empty string when no
                // column changed.
                if(key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Tipo_incidencia o) {        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(DELETE); 
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;        
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_incidencia find(Tipo_incidencia o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {            
            ps = conn.prepareStatement(FIND_BY_ID); 
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be moved onto a row before getEntityFromRS runs, because that method
            // reads the current row and never advances it.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return null;        
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {            
            // There are three cases. With no criteria, the base query runs as is. With criteria
            // but no values, the criteria text is appended directly and no WHERE is added. With
            // values, the two parts are joined by " WHERE ". For example, criteria "idpersonal =
            // ?" with values [7] gives base + " WHERE idpersonal = ?", with 7 bound to placeholder
            // 1.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;            
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so that order must match the
                    // placeholders in the criteria text.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }  else {
                this.lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with no current join, so getMapFromRS takes
                // this table's alias from the first join. A new iterator is made for every row
                // because the recursion uses it up.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return null;        
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_incidencia> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Tipo_incidencia o = null;
        List<Tipo_incidencia> list = new ArrayList<Tipo_incidencia>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {            
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;            
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }  else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return null;        
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_incidencia> findAll() {        
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server); 
        try {            
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            }  else {
                this.lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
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
    public Date getCurrentDate() {        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;        
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Tipo_incidencia getEntityFromRS(ResultSet rs)  throws SQLException {
        Tipo_incidencia o = null;
        if (rs != null) {
            o = new Tipo_incidencia();
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        }
        return null;        
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipo_incidencia o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            // A join passed in by the previous level gives this table's alias. On the first call
            // that join is null, so the alias is taken from the next join in the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tipo_incidencia();
            
            o.setIdtipo_incidencia(rs.getInt(alias+".idtipo_incidencia"));
            // index moves forward once per column read, five in all. The next DAO therefore
            // receives the position after this table's columns, even though columns here are read
            // by name.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is resolved through the Guice injector, so it must be
                // bound there. Passing j as actual lets that DAO use j's alias instead of taking
                // another join from the iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                // The last join in the chain creates the empty map, and each earlier level adds
                // its model to it as the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE text containing only the changed columns, used as lastQuery
    private String getShortUpdate(Tipo_incidencia before, Tipo_incidencia after)
            throws SQLException {
        // Holds the new value of each changed column in the order its placeholder is appended,
        // with the id added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList();
        
        String temp = "UPDATE seguromercancias.tipo_incidencia SET ";
        if(before.getIdtipo_incidencia() != after.getIdtipo_incidencia()){
            temp += "idtipo_incidencia = ?, ";
            lista.add(after.getIdtipo_incidencia());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The date counts as changed in three cases: both dates present and unequal, the stored
        // date present and the new one null, or the stored date null and the new one present. When
        // both are null it counts as unchanged.
        if(before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod())){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }else if((before.getFechahoramod()!= after.getFechahoramod() ) && (before.getFechahoramod()== null || after.getFechahoramod()== null)){
             temp += "fechahoramod = ?, ";
             lista.add(after.getFechahoramod());
        }
        // Example: if only estatus changes, from 1 to 2, temp ends with "estatus = ?, ". substring
        // removes the trailing ", ", then " WHERE idtipo_incidencia = ?" is added, with values [2,
        // id]. If no column differs, the SET clause stays empty and "" is returned.
        if(!temp.equals("UPDATE seguromercancias.tipo_incidencia SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipo_incidencia = ?";
            lista.add(after.getIdtipo_incidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
