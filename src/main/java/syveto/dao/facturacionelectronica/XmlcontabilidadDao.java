/*
 * Data access for the facturacionelectronica.xmlcontabilidad table: insert, update, delete, lookup
 * by idregistro, criteria searches, counts and mapping of result rows to Xmlcontabilidad objects
 * or join maps. Every public database method opens its own connection through
 * persistencia.connect(server) and closes the result set, statement and connection in a finally
 * block, so no connection lives between calls. Each call first clears lastQuery and then fills it
 * with the SQL it ran, with the parameters filled in, and that text is what gets logged on an
 * SQLException. Errors are not thrown; each method returns -1 or null instead. edit relies on find
 * and getShortUpdate, and getMapFromRS can hand the same row on to other DAOs so that one joined
 * query yields several entities.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Xmlcontabilidad;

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

public class XmlcontabilidadDao implements GenericDao<Xmlcontabilidad> {

    /**
     * Source of connections; every method asks it for a new one for the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; Guice injects it from the binding named
     * "Server13".
     */
    protected String server;
    
    /**
     * SQL text of the most recent call, shared by all methods of this instance, so concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.xmlcontabilidad";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.xmlcontabilidad";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.xmlcontabilidad WHERE idregistro = ? ";
    /**
     * The first column gets a literal null and the ten placeholders follow, so the binding order
     * in create must match the table's column order after that first column.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.xmlcontabilidad VALUES ("
            + "null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.xmlcontabilidad WHERE idregistro = ? ";
    /**
     * The idregistro placeholder comes last, so edit binds the ten data fields first and the key
     * eleventh.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.xmlcontabilidad SET "
            + "idempresa = ?, idtipo = ?, tabla = ?, xml = ?, idpoliza = ?, fecha = ?, altapor = ?, hora = ?, estatus = ?, "
            + "UUID = ? WHERE idregistro = ?";
    

    /**
     * Guice builds the DAO with the shared Persistencia and the configured server name.
     */
    @Inject
    public XmlcontabilidadDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;       
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the last call, or an empty string after a call that cleared
     * it and failed before recording anything.
     */
    public String getLastQuery(){
        return lastQuery;
    }

	@Override
	public long create(Xmlcontabilidad o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdempresa());
                pp.setInt(i++,o.getIdtipo());
                pp.setString(i++,o.getTabla());
                pp.setString(i++,o.getXml());
                pp.setInt(i++,o.getIdpoliza());
                // java.util.Date values are converted to java.sql.Date through their millisecond
                // value, and a null fecha stays null instead of failing on getTime.
                pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setInt(i++,o.getAltapor());
                // hora is converted to java.sql.Time in the same way, keeping a null value as
                // null.
                pp.setTime(i++,o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt(i++,o.getEstatus());
                pp.setString(i++,o.getUUID());
                // Recorded before executing, so a failed insert still logs the statement that was
                // tried.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if (rs.next()) key = rs.getLong(1);
                    return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
              DBUtils.close(rs);
              DBUtils.close(ps);
              DBUtils.close(conn);
            }            
	}
        
        @Override
	public int edit(Xmlcontabilidad obj) {
            lastQuery = "";
            // find resets lastQuery itself, so the SELECT it records is replaced below by the
            // UPDATE text.
            Xmlcontabilidad original = find(obj);
            if (original!= null){
              Xmlcontabilidad o = obj;
              PreparedStatement ps = null;
              ResultSet rs = null;
              Connection conn = persistencia.connect(server);
              try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++,o.getIdempresa());
                    pp.setInt(i++,o.getIdtipo());
                    pp.setString(i++,o.getTabla());
                    pp.setString(i++,o.getXml());
                    pp.setInt(i++,o.getIdpoliza());
                    pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
                    pp.setInt(i++,o.getAltapor());
                    pp.setTime(i++,o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
                    pp.setInt(i++,o.getEstatus());
                    pp.setString(i++,o.getUUID());
                    // The key goes last to match the WHERE placeholder in UPDATE.
                    pp.setInt(i++,o.getIdregistro());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate returns a row count, which is never negative, so after a
                    // successful update lastQuery holds only the changed columns, or an empty
                    // string when nothing differed from the stored row.
                    if (key >= 0){
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
              }catch(SQLException ex){
                  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                  return -1;
              }finally{
                  DBUtils.close(rs);
                  DBUtils.close(ps);
                  DBUtils.close(conn);
              }
            }
            return -1;
	}

	@Override
	public int remove(Xmlcontabilidad o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdregistro());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
              DBUtils.close(rs);
              DBUtils.close(ps);
              DBUtils.close(conn);
            }
    	}

	@Override
	public Xmlcontabilidad find(Xmlcontabilidad o) {
        	  lastQuery = "";
              PreparedStatement ps = null;
              ResultSet rs = null;
              Connection conn = persistencia.connect(server);
              try {
                    ps = conn.prepareStatement(FIND_BY_ID);                    
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++,o.getIdregistro());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                    rs = ps.executeQuery();
                    // getEntityFromRS reads the current row, so the cursor must be moved to the
                    // first row before it is called.
                    if (!rs.next())return null;
                      o = getEntityFromRS(rs);
                      return o;
               }catch(SQLException ex){
                       LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                       return null;
               }finally{
                   DBUtils.close(ps);
                   DBUtils.close(rs);
                   DBUtils.close(conn);
               }
	}

        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
              if (jb == null) return new ArrayList<>();
              lastQuery = "";
              ModelMap mm = null;
              List<ModelMap> list = new ArrayList<>();
              PreparedStatement ps = null;
              ResultSet rs = null;
              Connection conn = persistencia.connect(server);
              try {
                  try {
                      if (cb == null){
                        ps = conn.prepareStatement(jb.toString());
                      }else{
                        // " WHERE " is inserted only when there are values to bind; without values
                        // the criteria text is appended as is, so it has to start with its own
                        // spacing and keyword.
                        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                        }else{
                          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                        }
                      }
                      int i = 1;
                      if (cb != null){
                        if (cb.getValuesList() != null){
                            // Values are bound from index 1 in list order, which must match the
                            // order of the ? marks in the prepared criteria.
                            for (Object value: cb.getValuesList())ps.setObject(i++, value);
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                        }else
                            lastQuery =  jb.toString() + cb.getPreparedCriteria();
                      }else
                        lastQuery = jb.toString();
                      rs = ps.executeQuery();
                      while (rs.next()){
                          // Each row starts again at column index 1 with a fresh iterator over the
                          // join list, so the first join in the list supplies the first alias.
                          mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                          if (mm != null) list.add(mm);
                      }
                      return list;
                  }catch(Exception ex){
                      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                      return null;
                  }
              }finally{
                  DBUtils.close(ps);
                  DBUtils.close(rs);
                  DBUtils.close(conn);
            }
	}

	@Override
	public List<Xmlcontabilidad> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Xmlcontabilidad o = null;
            List<Xmlcontabilidad> list = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    if (cb == null){
                      ps = conn.prepareStatement(FIND_BY_BASE);
                    }else{
                      // As in the join search, " WHERE " is added only when the criteria carry
                      // values to bind.
                      if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());
                      }else{
                        ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
                      }
                    }
                    int i = 1;
                    if (cb != null){
                      if (cb.getValuesList() != null){
                          for (Object value: cb.getValuesList())ps.setObject(i++, value);
                          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                      }else
                          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }else
                      lastQuery = FIND_BY_BASE;
                    rs = ps.executeQuery();
                    while (rs.next()){
                        o = getEntityFromRS(rs);
                        if (o != null) list.add(o);
                    }
                    return list;
                }catch(SQLException ex){
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                }
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public List<Xmlcontabilidad> findAll() {
            // A null builder means no filter, so every row in the table is returned.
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
                try {
                    if (cb == null){
                      ps = conn.prepareStatement(query);
                    }else{
                      if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                      }else{
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                      }
                    }
                    int i = 1;
                    if (cb != null){
                      if (cb.getValuesList() != null){
                          for (Object value: cb.getValuesList())ps.setObject(i++, value);
                          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                      }else
                          lastQuery = query + cb.getPreparedCriteria();
                    }else
                      lastQuery = query;
                    rs = ps.executeQuery();
                    if (rs.next()) rows = rs.getInt(1);
                    return rows;
                }catch(SQLException ex){
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
            // Counts rows of xmlcontabilidad that match cb.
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
                  if (!rs.next())return null;
                    java.util.Date o = rs.getTimestamp(1);
                    return o;
             }catch(SQLException ex){
                     LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                     return null;
             }finally{
                 DBUtils.close(ps);
                 DBUtils.close(rs);
                 DBUtils.close(conn);
             }
        }

        @Override
        public Xmlcontabilidad getEntityFromRS(ResultSet rs) throws SQLException{
            Xmlcontabilidad o = null;
            if (rs != null){
                o = new Xmlcontabilidad();
                o.setIdregistro(rs.getInt("idregistro"));
                o.setIdempresa(rs.getInt("idempresa"));
                o.setIdtipo(rs.getInt("idtipo"));
                o.setTabla(rs.getString("tabla"));
                o.setXml(rs.getString("xml"));
                o.setIdpoliza(rs.getInt("idpoliza"));
                o.setFecha(rs.getDate("fecha"));
                o.setAltapor(rs.getInt("altapor"));
                o.setHora(rs.getTime("hora"));
                o.setEstatus(rs.getInt("estatus"));
                o.setUUID(rs.getString("UUID"));
                return o;
            }
            return null;
        }
        
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
      	  ModelMap mc = null;
      	  Xmlcontabilidad o = null;
      	  if (rs != null && join != null){
                  String alias = null;
                  if (actual != null)
                    alias = actual.getAlias();
                  else if (join.hasNext()){
                      Join j = join.next();
                      alias = j.getAlias();
                  }
                  o = new Xmlcontabilidad();
                  // index goes up once for each of the eleven columns and is passed on to the next
                  // DAO, but the values here are read by alias-qualified name, not by position.
                  o.setIdregistro(rs.getInt(alias + ".idregistro")); index++;
                  o.setIdempresa(rs.getInt(alias + ".idempresa")); index++;
                  o.setIdtipo(rs.getInt(alias + ".idtipo")); index++;
                  o.setTabla(rs.getString(alias + ".tabla")); index++;
                  o.setXml(rs.getString(alias + ".xml")); index++;
                  o.setIdpoliza(rs.getInt(alias + ".idpoliza")); index++;
                  o.setFecha(rs.getDate(alias + ".fecha")); index++;
                  o.setAltapor(rs.getInt(alias + ".altapor")); index++;
                  o.setHora(rs.getTime(alias + ".hora")); index++;
                  o.setEstatus(rs.getInt(alias + ".estatus")); index++;
                  o.setUUID(rs.getString(alias + ".UUID")); index++;
                  // If more joins remain, the next join's DAO class is resolved from the Guice
                  // injector and fills in the map. The last DAO in the chain creates the map, and
                  // each DAO on the way back adds its own entity, so the map holds one entity per
                  // alias.
                  if (join.hasNext()){
                    Join j = join.next();
                    if (j.getDao() != null){
                      GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                      mc = dao.getMapFromRS(rs, index, join, j);
                    }else
                      throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                  }else
                    mc = new ModelMap(new HashMap());
                  // The entity is stored under its alias, so two joins that share an alias would
                  // have one entity replace the other.
                  mc.addModel(alias, o);
              }
	      return mc;
	}

       /**
        * Builds an UPDATE text that lists only the fields that differ between before and after,
        * for use as the logged query. It is never executed. Returns an empty string when no field
        * differs.
        */
       private String getShortUpdate(Xmlcontabilidad before, Xmlcontabilidad after) throws SQLException{
           ArrayList<Object> lista = new ArrayList<Object>();
           String temp = "UPDATE facturacionelectronica.xmlcontabilidad SET ";
           if (before.getIdregistro() != after.getIdregistro()){
                temp += "idregistro = ?, "; lista.add(after.getIdregistro()); 
           }
           if (before.getIdempresa() != after.getIdempresa()){
                temp += "idempresa = ?, "; lista.add(after.getIdempresa()); 
           }
           if (before.getIdtipo() != after.getIdtipo()){
                temp += "idtipo = ?, "; lista.add(after.getIdtipo()); 
           }
           if (!Objects.equals(before.getTabla(), after.getTabla())){
                temp += "tabla = ?, "; lista.add(after.getTabla()); 
           }
           if (!Objects.equals(before.getXml(), after.getXml())){
                temp += "xml = ?, "; lista.add(after.getXml()); 
           }
           if (before.getIdpoliza() != after.getIdpoliza()){
                temp += "idpoliza = ?, "; lista.add(after.getIdpoliza()); 
           }
           // Dates are compared with equals when before has a value, which also catches after
           // being null. When before is null, a change is recorded only if after is not null, so
           // two nulls count as unchanged.
           if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, "; lista.add(after.getFecha());
           }else if (before.getFecha() != after.getFecha()) {              
              if (before.getFecha() == null || after.getFecha()== null) {
                temp += "fecha = ?, "; lista.add(after.getFecha());
              }
           }
           if (before.getAltapor() != after.getAltapor()){
                temp += "altapor = ?, "; lista.add(after.getAltapor()); 
           }
           // hora follows the same null-aware comparison as fecha.
           if (before.getHora()!= null && !before.getHora().equals(after.getHora())){
                temp += "hora = ?, "; lista.add(after.getHora());
           }else if (before.getHora() != after.getHora()) {               
              if (before.getHora() == null || after.getHora()== null) {
                temp += "hora = ?, "; lista.add(after.getHora());
              }
           }
           if (before.getEstatus() != after.getEstatus()){
                temp += "estatus = ?, "; lista.add(after.getEstatus()); 
           }
           if (!Objects.equals(before.getUUID(), after.getUUID())){
                temp += "UUID = ?, "; lista.add(after.getUUID()); 
           }
           // Something changed, so the trailing ", " left by the last appended column is cut off
           // before the WHERE clause is added. For example, if only estatus changed, the text ends
           // "SET estatus = ? WHERE idregistro = ?" with after's estatus and idregistro as its two
           // values.
           if (!temp.equals("UPDATE facturacionelectronica.xmlcontabilidad SET ")){
              temp = temp.substring(0, temp.length()-2);
              temp += " WHERE idregistro = ?"; lista.add(after.getIdregistro());
              return DBUtils.getQueryFromprepareStatement(temp, lista);
           }
           return "";
       }
}
