/*
 * Maps rows of the contabilidad.notas_credito_caja table to Notas_credito_caja objects and back
 * through JDBC prepared statements. Each public method opens its own connection from persistencia
 * for the configured server, binds its parameters, runs one statement, and closes the result set,
 * statement and connection in a finally block. Failures are logged and turned into -1 or null
 * instead of being thrown. Every call overwrites lastQuery with the rendered SQL it ran, so
 * getLastQuery only describes the most recent call on this instance. Join queries build a ModelMap
 * by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Notas_credito_caja;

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

public class Notas_credito_cajaDao implements GenericDao<Notas_credito_caja>{

    /**
     * Supplies a new Connection on each call; the DAO closes every connection it gets, so none is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Shared by all methods and reset at the start of most of them; it is plain mutable state, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery="";
    
     /**
      * Base text for getCount; getCount(cb) appends the criteria to it.
      */
     private final static String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.notas_credito_caja";
     private final static String FIND_BY_BASE="SELECT * FROM contabilidad.notas_credito_caja";
     private final static String FIND_BY_ID="SELECT * FROM contabilidad.notas_credito_caja WHERE idnotas_credito_caja = ? ";
     /**
      * The leading null leaves the key to the database; the 16 placeholders must be bound in the
      * same order as the table's columns, which is the order create binds them.
      */
     private final static String INSERT="INSERT INTO contabilidad.notas_credito_caja VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE="DELETE FROM contabilidad.notas_credito_caja WHERE idnotas_credito_caja = ? ";
    /**
     * 16 SET placeholders plus the key in the WHERE clause, 17 in all, bound in this exact order
     * by edit.
     */
    private final static String UPDATE="UPDATE contabilidad.notas_credito_caja SET folio_nota_credito = ?, unidad = ?, idtipounidad = ?, noeconomico = ?, clave_socio = ?, operador = ?, importe_nota_credito = ?, no_guia = ?, poliza = ?, estatus_nota_credito = ?, idpersonal_registra = ?, idpersonal_modifica = ?, fecha_registro = ?, hora_registro = ?, fechamod = ?, horamod = ? WHERE idnotas_credito_caja = ?";
   
    /**
     * Guice builds this DAO, supplying the persistence helper and the server name bound as
     * "Server13".
     */
    @Inject
    public Notas_credito_cajaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL of the last call with its parameters filled in, or an empty string if that
     * call failed before rendering it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row, or -1 if the insert throws SQLException; the
     * object's own id is not used.
     */
    @Override
    public long create(Notas_credito_caja o) {
        lastQuery="";
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
         ps = conn.prepareStatement(INSERT,
                 Statement.RETURN_GENERATED_KEYS);
         PreparedParams pp = new PreparedParams(ps);
         
       // The counter walks the 16 placeholders of INSERT; adding or reordering a column means
       // changing the constant and this sequence together.
       int i = 1;
          pp.setString(i++, o.getFolio_nota_credito());
          pp.setInt(i++, o.getUnidad());
          pp.setInt(i++, o.getIdtipounidad());
          pp.setString(i++, o.getNoeconomico());
          pp.setInt(i++, o.getClave_socio());
          pp.setInt(i++, o.getOperador());
          pp.setDouble(i++, o.getImporte_nota_credito());
          pp.setString(i++, o.getNo_guia());
          pp.setString(i++, o.getPoliza());
          pp.setInt(i++, o.getEstatus_nota_credito());
          pp.setInt(i++, o.getIdpersonal_registra());
          pp.setInt(i++, o.getIdpersonal_modifica());
          // java.util dates are narrowed to java.sql.Date and Time for JDBC; a null field stays
          // null so the column is stored as NULL.
          pp.setDate(i++, o.getFecha_registro()!=null?new Date(o.getFecha_registro().getTime()):null);
          pp.setTime(i++, o.getHora_registro()!=null?new Time(o.getHora_registro().getTime()):null);
          pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
          pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
         // Holds the affected-row count first; if the driver returns no generated key row, that
         // count (normally 1) is what the method returns.
         long key = ps.executeUpdate( );
         rs = ps.getGeneratedKeys();
         if (rs.next()) {
             key = rs.getLong(1);
         }
         return key;
     } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
         Thread.currentThread().getStackTrace());
         return -1;
     } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
     }
    }

    /**
     * Loads the current row first so the changed columns can be reported afterwards; returns -1
     * when no row has that id or when the update throws, otherwise the row count.
     */
    @Override
    public int edit(Notas_credito_caja obj) {
         lastQuery="";
     // find resets lastQuery itself, so the value set by this method comes after this lookup.
     Notas_credito_caja original = find(obj);
     if(original!=null) {
        Notas_credito_caja o = obj;
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
         ps = conn.prepareStatement(UPDATE);
         PreparedParams pp = new PreparedParams(ps);
         
       int i = 1;
          pp.setString(i++, o.getFolio_nota_credito());
          pp.setInt(i++, o.getUnidad());
          pp.setInt(i++, o.getIdtipounidad());
          pp.setString(i++, o.getNoeconomico());
          pp.setInt(i++, o.getClave_socio());
          pp.setInt(i++, o.getOperador());
          pp.setDouble(i++, o.getImporte_nota_credito());
          pp.setString(i++, o.getNo_guia());
          pp.setString(i++, o.getPoliza());
          pp.setInt(i++, o.getEstatus_nota_credito());
          pp.setInt(i++, o.getIdpersonal_registra());
          pp.setInt(i++, o.getIdpersonal_modifica());
          pp.setDate(i++, o.getFecha_registro()!=null?new Date(o.getFecha_registro().getTime()):null);
          pp.setTime(i++, o.getHora_registro()!=null?new Time(o.getHora_registro().getTime()):null);
          pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
          pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
          // The key is bound last to match the WHERE placeholder that follows the 16 SET columns.
          pp.setInt(i++, o.getIdnotas_credito_caja());
          lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
         int key = ps.executeUpdate();
         // On success lastQuery is replaced by an UPDATE naming only the columns that differ
         // between the loaded row and obj, or by an empty string when nothing differs.
         if(key>=0)
            lastQuery = getShortUpdate(original,o);
         return key;
     } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
         Thread.currentThread().getStackTrace());
         return -1;
     } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
    }
    }else
      return -1;
    }

    /**
     * Deletes by id only; returns the number of rows removed, 0 when the id does not exist, or -1
     * on SQLException.
     */
    @Override
    public int remove(Notas_credito_caja o) {
        lastQuery="";
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         
       int i = 1;
         pp.setInt(i++, o.getIdnotas_credito_caja());
         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
         } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,
         Thread.currentThread().getStackTrace());
         return -1;
         } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
     }
    }

    /**
     * Only the id of the argument is read; returns a fresh object built from the row, null when no
     * row matches, and null on SQLException as well.
     */
    @Override
    public Notas_credito_caja find(Notas_credito_caja o) {
         lastQuery="";
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         
         int i = 1;
         pp.setInt(i++, o.getIdnotas_credito_caja());
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
         rs = ps.executeQuery();
         // The cursor must be moved onto the row before getEntityFromRS reads columns by name.
         if (!rs.next()) {
             return null;
         } else {
             o = getEntityFromRS(rs);
         }
         return o;
     } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
               Thread.currentThread().getStackTrace());
         return null;
     } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
     }
    }

    /**
     * Runs the JoinBuilder's SELECT text with optional criteria and returns one ModelMap per row;
     * a null jb gives an empty list, while any exception, including one thrown while mapping
     * joins, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
         lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
               ps = conn.prepareStatement(jb.toString());
            else{
                // When the criteria carries no values its text is appended as is with no WHERE
                // keyword inserted, so such criteria must hold the whole clause themselves; with
                // values, " WHERE " is put in front.
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
               if(cb.getValuesList()==null) {
                 lastQuery = jb.toString()+cb.getPreparedCriteria();
               } else {
                  // Values are bound in list order, so the i-th value fills the i-th placeholder
                  // of the prepared criteria.
                  for (Object value : cb.getValuesList()) {
                     ps.setObject(i++,value);
                  }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
               }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the joins; mapping starts at column index 1 with no current join.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
               Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE, returning entities; null
     * cb selects every row, and an SQLException gives null rather than an empty list.
     */
    @Override
    public List<Notas_credito_caja> findBy(CriteriaBuilder cb) {
         lastQuery="";
     Notas_credito_caja o = null;
     List<Notas_credito_caja> list = new ArrayList<>();
     PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
          if(cb==null)
         ps = conn.prepareStatement(FIND_BY_BASE);
      else{
         if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
         else
            ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
      }
      
      int i = 1;
      if(cb!=null){
         if(cb.getValuesList()==null) {
            lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
         } else {
            for (Object value : cb.getValuesList()) {
               ps.setObject(i++,value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
         }
      } else {
         lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
         while (rs.next()) {
             o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
         }
         return list;
     } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
         Thread.currentThread().getStackTrace());
         return null;
     } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
    }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Notas_credito_caja> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs any query whose first column of the first row is a count, adding the criteria the same
     * way findBy does; returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    lastQuery="";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
       if(cb==null)
        ps = conn.prepareStatement(query);
      else{
         if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
             ps = conn.prepareStatement(query+cb.getPreparedCriteria());
         else
             ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
      }
      
      int i = 1;
      if(cb!=null){
         if(cb.getValuesList()==null) {
            lastQuery = query+cb.getPreparedCriteria();
         } else {
            for (Object value : cb.getValuesList()) {
               ps.setObject(i++,value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
               Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the timestamp from the database server, not from the local JVM clock; null if the
     * query yields no row or fails.
     */
    @Override
    public java.util.Date getCurrentDate(){
         PreparedStatement ps = null;
     ResultSet rs = null;
     Connection conn = persistencia.connect(server);
     try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

         rs = ps.executeQuery();
         if (!rs.next()) {
             return null;
         } else {
             // The java.sql.Timestamp is returned as a java.util.Date, its supertype.
             java.util.Date o = rs.getTimestamp(1);
             return o;
         }
     } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
               Thread.currentThread().getStackTrace());
         return null;
     } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
     }
    }

    /**
     * Reads the row the cursor is already on, by unqualified column name; it does not call next,
     * and a null result set gives null.
     */
    @Override 
    public Notas_credito_caja getEntityFromRS(ResultSet rs) throws SQLException {
        Notas_credito_caja o = null;
        if (rs != null) {
            o = new Notas_credito_caja();
            o.setIdnotas_credito_caja(rs.getInt("idnotas_credito_caja"));
            o.setFolio_nota_credito(rs.getString("folio_nota_credito"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setClave_socio(rs.getInt("clave_socio"));
            o.setOperador(rs.getInt("operador"));
            o.setImporte_nota_credito(rs.getDouble("importe_nota_credito"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setPoliza(rs.getString("poliza"));
            o.setEstatus_nota_credito(rs.getInt("estatus_nota_credito"));
            o.setIdpersonal_registra(rs.getInt("idpersonal_registra"));
            o.setIdpersonal_modifica(rs.getInt("idpersonal_modifica"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds this table's model from columns labelled alias.column, then passes the same iterator
     * to the DAO of the next join, so each call consumes one Join; the last call creates the empty
     * ModelMap and every call adds its model under its alias as the recursion returns.
     */
    @Override 
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Notas_credito_caja o = null;
        if (rs != null && join!=null) {
            String alias =null;
            // For the first table actual is null and its alias comes from the iterator; later
            // tables receive their Join as actual because the previous call already took it from
            // the iterator.
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j =join.next();
                alias =j.getAlias();
            }
            o = new Notas_credito_caja();
            // index is advanced once per column read, 17 in all, so a call entered with 1 hands 18
            // to the next DAO; the columns themselves are read by label, not by index.
            o.setIdnotas_credito_caja(rs.getInt(alias+".idnotas_credito_caja"));index++;
            o.setFolio_nota_credito(rs.getString(alias+".folio_nota_credito"));index++;
            o.setUnidad(rs.getInt(alias+".unidad"));index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));index++;
            o.setClave_socio(rs.getInt(alias+".clave_socio"));index++;
            o.setOperador(rs.getInt(alias+".operador"));index++;
            o.setImporte_nota_credito(rs.getDouble(alias+".importe_nota_credito"));index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));index++;
            o.setPoliza(rs.getString(alias+".poliza"));index++;
            o.setEstatus_nota_credito(rs.getInt(alias+".estatus_nota_credito"));index++;
            o.setIdpersonal_registra(rs.getInt(alias+".idpersonal_registra"));index++;
            o.setIdpersonal_modifica(rs.getInt(alias+".idpersonal_modifica"));index++;
            o.setFecha_registro(rs.getDate(alias+".fecha_registro"));index++;
            o.setHora_registro(rs.getTime(alias+".hora_registro"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;
            
             if(join.hasNext()){
                Join j =join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the Guice injector from the class stored in the
                // Join, so it gets its own persistence and server bindings.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias,o);
        }
        return mc;
    }
     /**
      * Produces a readable UPDATE with only the columns whose values differ between before and
      * after, rendered with DBUtils, for logging in lastQuery; it builds the statement but never
      * executes it.
      */
     private String getShortUpdate(Notas_credito_caja before, Notas_credito_caja after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
       String temp  = "UPDATE contabilidad.notas_credito_caja SET ";
         // Primitive fields, including the double amount, are compared with != and object fields
         // with equals on the value from before.
         if(before.getIdnotas_credito_caja()!=after.getIdnotas_credito_caja()){
            temp+="idnotas_credito_caja = ?, ";
            lista.add(after.getIdnotas_credito_caja());
         }
         if(!before.getFolio_nota_credito().equals(after.getFolio_nota_credito())){
            temp+="folio_nota_credito = ?, ";
            lista.add(after.getFolio_nota_credito());
         }
         if(before.getUnidad()!=after.getUnidad()){
            temp+="unidad = ?, ";
            lista.add(after.getUnidad());
         }
         if(before.getIdtipounidad()!=after.getIdtipounidad()){
            temp+="idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
         }
         if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
         }
         if(before.getClave_socio()!=after.getClave_socio()){
            temp+="clave_socio = ?, ";
            lista.add(after.getClave_socio());
         }
         if(before.getOperador()!=after.getOperador()){
            temp+="operador = ?, ";
            lista.add(after.getOperador());
         }
         if(before.getImporte_nota_credito()!=after.getImporte_nota_credito()){
            temp+="importe_nota_credito = ?, ";
            lista.add(after.getImporte_nota_credito());
         }
         if(!before.getNo_guia().equals(after.getNo_guia())){
            temp+="no_guia = ?, ";
            lista.add(after.getNo_guia());
         }
         if(!before.getPoliza().equals(after.getPoliza())){
            temp+="poliza = ?, ";
            lista.add(after.getPoliza());
         }
         if(before.getEstatus_nota_credito()!=after.getEstatus_nota_credito()){
            temp+="estatus_nota_credito = ?, ";
            lista.add(after.getEstatus_nota_credito());
         }
         if(before.getIdpersonal_registra()!=after.getIdpersonal_registra()){
            temp+="idpersonal_registra = ?, ";
            lista.add(after.getIdpersonal_registra());
         }
         if(before.getIdpersonal_modifica()!=after.getIdpersonal_modifica()){
            temp+="idpersonal_modifica = ?, ";
            lista.add(after.getIdpersonal_modifica());
         }
         // The first branch covers a non-null old value that differs; the second catches the cases
         // where exactly one side is null, since equals cannot be called on a null before.
         if(before.getFecha_registro()!=null && !before.getFecha_registro().equals(after.getFecha_registro())){
           temp+="fecha_registro = ?, ";
           lista.add(after.getFecha_registro());
         }else if(before.getFecha_registro()!=after.getFecha_registro() && (before.getFecha_registro()==null || after.getFecha_registro()==null)){
           temp+="fecha_registro = ?, ";
           lista.add(after.getFecha_registro());
         }
         if(before.getHora_registro()!=null && !before.getHora_registro().equals(after.getHora_registro())){
           temp+="hora_registro = ?, ";
           lista.add(after.getHora_registro());
         }else if(before.getHora_registro()!=after.getHora_registro() && (before.getHora_registro()==null || after.getHora_registro()==null)){
           temp+="hora_registro = ?, ";
           lista.add(after.getHora_registro());
         }
         if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
           temp+="fechamod = ?, ";
           lista.add(after.getFechamod());
         }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
           temp+="fechamod = ?, ";
           lista.add(after.getFechamod());
         }
         if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
           temp+="horamod = ?, ";
           lista.add(after.getHoramod());
         }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
           temp+="horamod = ?, ";
           lista.add(after.getHoramod());
         }
         // If no column was appended the text still equals the prefix and an empty string is
         // returned.
         if(!temp.equals("UPDATE contabilidad.notas_credito_caja SET ")){
           // Removes the trailing ", " left by the last column; for example, when only unidad
           // changed from 5 to 7 the text becomes "... SET unidad = ? WHERE idnotas_credito_caja =
           // ?" with values [7, id].
           temp = temp.substring(0,temp.length()-2);
           temp+=" WHERE idnotas_credito_caja = ?";
           lista.add(after.getIdnotas_credito_caja());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
         }
       return  "";
    }
}
