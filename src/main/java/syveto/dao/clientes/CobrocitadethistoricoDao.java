/*
 * Data access for rows of clientes.cobrocitadethistorico, each keyed by the pair idhistorico and
 * campo and holding a previous and a new value as strings. Each public database operation opens
 * its own connection through Persistencia with the injected server name, runs one prepared
 * statement, and closes the statement, result set and connection in finally, so no connection
 * outlives a call. Insert, update, delete, find, query and count methods store the SQL with its
 * parameters filled in into lastQuery before running it, and getLastQuery reads it afterwards.
 * Failures are logged with that text and reported as -1 or null instead of being thrown. Joined
 * queries pass through getMapFromRS, which hands each following Join to the DAO the injector
 * supplies for it.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobrocitadethistorico;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Cobrocitadethistorico; between calls an instance keeps only its two
 * dependencies and the text of the last query, never an open connection.
 */
public class CobrocitadethistoricoDao implements GenericDao<Cobrocitadethistorico>{
   /**
    * Source of connections; connect(server) is called once per operation and the connection is
    * closed in the same method.
    */
   protected Persistencia persistencia;
   /**
    * Name passed to persistencia.connect, bound from the injector's "Server13" named value.
    */
   protected String server;
   /**
    * Reset to empty at the start of each statement method, then set before execution, so after a
    * failure it still holds the statement that was attempted; calls made at the same time on one
    * instance overwrite each other's value.
    */
   protected String lastQuery = "";
    
   
   @Inject
   public CobrocitadethistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
   }

   /**
    * Obtiene el último query procesado.
    * @return Query
    */
   public String getLastQuery(){
      // After edit this holds the change-only UPDATE from getShortUpdate, or an empty string when
      // no column differed.
      return lastQuery;
   }

   /**
    * Default header for getCount; criteria are appended after it.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobrocitadethistorico"; 
   /**
    * Selects every column so getEntityFromRS can read them by unqualified name.
    */
   private static final String FIND_BY_BASE = "SELECT * FROM clientes.cobrocitadethistorico";
   /**
    * A row is identified by the pair idhistorico and campo; DELETE and UPDATE use the same pair in
    * the same order.
    */
   private static final String FIND_BY_ID= 
      "SELECT * FROM clientes.cobrocitadethistorico "
         + "WHERE idhistorico = ? AND campo = ? ";
            	
   /**
    * Has no column list, so the bind order in create (idhistorico, campo, valoranterior,
    * valornuevo) must follow the table's column order.
    */
   private static final String INSERT = 
      "INSERT INTO clientes.cobrocitadethistorico VALUES (?,?,?,?)";
   private static final String DELETE=
      "DELETE FROM clientes.cobrocitadethistorico "
         + "WHERE idhistorico = ? AND campo = ? ";
   /**
    * Only the two value columns are set; the key pair comes last, which is why edit binds the
    * values at positions 1 and 2 and the keys at 3 and 4.
    */
   private static final String UPDATE=
      "UPDATE clientes.cobrocitadethistorico SET "
         + "valoranterior = ?, "
         + "valornuevo = ? "
         + "WHERE idhistorico = ? AND campo = ?";
   
    /**
    * Obtiene la fecha actual del servidor de base de datos.
    * @return Fecha 
    */
    @Override
    public Date getCurrentDate(){
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // Asks the database rather than the JVM for the time; the result is null when no row
         // comes back or when an SQLException is logged.
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if(rs.next()){
            // Timestamp extends java.util.Date, so it is returned without conversion.
            Date tmp = rs.getTimestamp(1);
            return tmp;
         }
         else
            return null;
      } catch(SQLException ex){
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally{
         // Runs on both return paths and after an exception, so the connection is always given
         // back.
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

    /**
    * Construye un objeto a partir del registro actual del ResultSet
    * @param rs resultado de una consulta a la BD
    * @throws SQLException 
    */
    @Override
    public Cobrocitadethistorico getEntityFromRS(ResultSet rs) throws SQLException{
        // Reads only the current row, so the caller must already have moved rs with next().
        // Columns are looked up by bare name, which suits FIND_BY_BASE and FIND_BY_ID; joined
        // results with alias-qualified columns go through getMapFromRS. A null rs gives null.
        Cobrocitadethistorico o= null;
        if(rs != null){
            o= new Cobrocitadethistorico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setCampo(rs.getInt("campo"));
            o.setValoranterior(rs.getString("valoranterior"));
            o.setValornuevo(rs.getString("valornuevo"));
            return o;
        }
        return null;
    }
    
    /**
    * Retorna un ModelMap con los resultados mapeados en base a las clases incluidas en el join.
    * @param rs resultado de una consulta a la BD
    * @param index índice de columna actual
    * @param join cadena de JOINS
    * @param actual join actual, o null para tomar el primero de la cadena
    * @throws SQLException 
    * @throws InstantiationException 
    * @throws IllegalAccessException 
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Cobrocitadethistorico o = null;
      // Each DAO in a join chain reads its own columns qualified by its alias, then passes the
      // same iterator to the next Join's DAO; the last DAO creates the ModelMap and every level
      // adds its model as the calls return. Example: with aliases "a" for this table and "b" next,
      // this call reads a.idhistorico and the rest, takes Join b, lets b's DAO build the map, then
      // adds this object under "a".
      if(rs != null && join != null){
         String alias = null;
         // When called from another DAO, actual is the Join that caller already took from the
         // iterator; on the first call it is null and the first Join is consumed here, so the
         // chain must begin with this table's Join.
         if(actual != null)
            alias = actual.getAlias();
         else
            if(join.hasNext()){
               Join j = join.next();
               alias = j.getAlias();
            }
         o = new Cobrocitadethistorico();
         o.setIdhistorico(rs.getLong(alias + ".idhistorico"));
         // index goes up once per column read, four in all, and is passed on, though columns here
         // are found by name. Starting from findBy's 1, the next DAO receives 5.
         ++index;
         o.setCampo(rs.getInt(alias + ".campo"));
         ++index;
         o.setValoranterior(rs.getString(alias + ".valoranterior"));
         ++index;
         o.setValornuevo(rs.getString(alias + ".valornuevo"));
         ++index;
         if(join.hasNext()){
            Join j = join.next();
            // Every later Join must name a DAO class, which the injector instantiates to read that
            // Join's columns.
            if(j.getDao() == null)
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = 
               (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } 
         else {
            // No Join left: this is the end of the chain, so the map is created here and filled as
            // the recursion unwinds.
            mc = new ModelMap(new HashMap<String, Object>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }

    /**
    * Agrega un objeto a la persistencia.
    * @param o objeto a insertar
    * @return El numero de registros afectados, o -1 en caso de error
    */
    @Override
    public long create(Cobrocitadethistorico o) {
        // Returns the affected-row count from executeUpdate (1 for one inserted row), not a
        // generated key; -1 after a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
            pp.setString(i++, o.getValoranterior());
            pp.setString(i++, o.getValornuevo());
            // Built before executing so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    * Modifica un objeto de la persistencia.
    * @param obj objeto con el cual se sustituirá el original
    * @return El numero de registros afectados, en este caso debe ser 1
    */
    @Override
    public int edit(Cobrocitadethistorico obj) {
        lastQuery = "";
        // find runs first on its own connection and overwrites lastQuery; if no row has obj's key
        // pair, or the lookup fails, nothing is updated and -1 is returned. The loaded row is kept
        // to compute the change list.
        Cobrocitadethistorico original = find(obj);
        if(original != null){
            Cobrocitadethistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
               ps = conn.prepareStatement(UPDATE);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1;
               // Values first, keys last, matching the placeholder order in UPDATE.
               pp.setString(i++, o.getValoranterior());
               pp.setString(i++, o.getValornuevo());
               pp.setLong(i++, o.getIdhistorico());
               pp.setInt(i++, o.getCampo());
               lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
               int key = ps.executeUpdate();
               if(key >= 0){
                  // On success the full statement in lastQuery is replaced by one naming only the
                  // changed columns.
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
    * Arma un UPDATE solo con los campos que cambiaron, para registrarlo como último query.
    */
    private String getShortUpdate(Cobrocitadethistorico before, Cobrocitadethistorico after) throws SQLException{
        // Compares the stored row with the new object column by column and builds an UPDATE text
        // listing only differing columns, with their new values in lista in placeholder order.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.cobrocitadethistorico SET ";
        if (before.getIdhistorico()!= after.getIdhistorico()){
            temp+="idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        if (before.getCampo()!= after.getCampo()){
            temp+="campo = ?, ";
            lista.add(after.getCampo());
        }
        // The string columns are compared with equals, called on the stored row's values.
        if (!before.getValoranterior().equals(after.getValoranterior())){
            temp+="valoranterior = ?, ";
            lista.add(after.getValoranterior());
        }
        if (!before.getValornuevo().equals(after.getValornuevo())){
            temp+="valornuevo = ?, ";
            lista.add(after.getValornuevo());
        }
        
        // Example: if only valornuevo changed, temp ends in "valornuevo = ?, ", cutting the last
        // two characters drops ", ", and the WHERE clause is added, giving three values in lista.
        // If nothing changed, temp still equals the bare header and an empty string is returned.
        if(!temp.equals("UPDATE clientes.cobrocitadethistorico SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idhistorico = ? AND campo = ?";
            lista.add(after.getIdhistorico());
            lista.add(after.getCampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Borra un objeto de la persistencia.
     * @param o objeto a borrar
     * @return El numero de registros afectados, en este caso debe ser 1
     */
    @Override
    public int remove(Cobrocitadethistorico o) {
        // Deletes by key pair only; other fields of o are ignored. Returns the affected-row count,
        // 0 when no row matched, -1 on a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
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
    * Busca un objeto en la persistencia.
    * @param o objeto a buscar
    * @return El objeto si existe de lo contrario null
    */
    @Override
    public Cobrocitadethistorico find(Cobrocitadethistorico o) {
            // Only idhistorico and campo of o are read; the result is a new object built from the
            // row, not o itself.
            lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            pp.setInt(i++, o.getCampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else
                return null;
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
    * Retorna un ModelMap con los resultados en base a las instrucciones de CriteriaBuilder y JoinBuilder proporcionados
    * @param cb CriteriaBuilder con instrucciones para filtrar
    * @param jb JoinBuilder con instruciones para el join
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database; otherwise
        // jb.toString() supplies the SELECT with its joins.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when the criteria carry values; with none,
                // getPreparedCriteria is appended directly after the header.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order to placeholders 1 to n, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
               // A fresh iterator is made for every row because getMapFromRS consumes it while
               // walking the chain.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
               if(mm != null)
                  list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }

    /**
    * Retorna una lista con los resultados en base a las instrucciones de CriteriaBuilder proporcionado
    * @param cb CriteriaBuilder con instrucciones para filtrar
    */
    @Override
    public List<Cobrocitadethistorico> findBy(CriteriaBuilder cb) {
        // Same clause building as the joined variant, but against FIND_BY_BASE and mapped with
        // getEntityFromRS; a null cb selects every row. No rows gives an empty list, an
        // SQLException gives null.
        lastQuery = "";
        Cobrocitadethistorico o = null;
        List<Cobrocitadethistorico> list = new ArrayList<Cobrocitadethistorico>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
               o = getEntityFromRS(rs);
               if(o != null)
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

    /**
    * Retorna una lista con todos los resultados
    */
    @Override
    public List<Cobrocitadethistorico> findAll() {
        // Passes null criteria, so FIND_BY_BASE runs unfiltered.
        return findBy(null);
    }

    /**
    * Retorna el número de registros totales en la persistencia, con filtros proporcionados en el objeto CriteriaBuilder
    * @param cb CriteriaBuilder con instrucciones para filtrar
    * @param query cabecera de consulta.
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is any header whose first result column holds the count; criteria are attached as
        // in findBy. Returns 0 when the result has no row and -1 on a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
               // Only the first column of the first row is taken as the count.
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

    /**
    * Retorna el número de registros totales en la persistencia, con filtros proporcionados en el objeto CriteriaBuilder
    * @param cb CriteriaBuilder con instrucciones para filtrar 
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT as the header, so only this table is counted.
        return getCount(cb, GET_COUNT);
    }

    /**
    * Retorna el número total de registros en persistencia.
    */
    @Override
    public int getCount() {
        // No criteria, so every row of the table is counted.
        return getCount(null);
    }
       
}
