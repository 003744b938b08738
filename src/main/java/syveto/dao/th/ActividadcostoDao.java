package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Actividadcosto;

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

/**
 * This DAO covers the th.actividadcosto table. Every method opens its own connection to the
 * configured server and closes it in finally. Failures are logged and reported as -1 or null,
 * never thrown, except for the join error in getMapFromRS.
 */
public class ActividadcostoDao implements GenericDao<Actividadcosto>{
	 protected Persistencia persistencia;//Conexion a la base de datos
	 protected String server; //Servidor de bases de datos, debe ser un parametro de conexion registrado
	 /**
	  * Each public query method clears this at the start, so it reflects only the most recent call
	  * on this instance.
	  */
	 protected String lastQuery = "";//Ultima instruccion sql preparada con todos los valores
     //Instrucciones preparadas
     private final static String GET_COUNT = "SELECT COUNT(*) FROM th.actividadcosto";
     private final static String FIND_BY_BASE = "SELECT * FROM th.actividadcosto";
     private final static String FIND_BY_ID = "SELECT * FROM th.actividadcosto WHERE idactividadcosto = ? ";
     /**
      * The VALUES list has no column names, so the values must follow the table's column order.
      * The leading null lets the database assign idactividadcosto, and the setters in create fill
      * the placeholders in order, 1 through 34.
      */
     private final static String INSERT = "INSERT INTO th.actividadcosto VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
     private final static String DELETE = "DELETE FROM th.actividadcosto WHERE idactividadcosto = ? ";
     /**
      * The order of these SET columns must stay in step with the setters in edit. The id is always
      * the final parameter.
      */
     private final static String UPDATE = "UPDATE th.actividadcosto SET telparticular = ?, telcelular = ?, publicacion = ?, curriculums = ?, entrevista = ?, entrevistallamadas = ?, entrevistainicial = ?, competencias = ?, referencias = ?, referenciasllamadas = ?, psicometrico = ?, psicometricollamadas = ?, psicometricoaplicacion = ?, psicometricorevision = ?, reportereclutamiento = ?, expediente = ?, entrevistafinal = ?, llamadasentrevistafinal = ?, presentacioncandidato = ?, resolucion = ?, resolucionllamadas = ?, noseleccionados = ?, induccion = ?, materialutilizado = ?, sueldo = ?, noseleccionadosllamadas = ?, modificadopor = ?, fechamod = ?, horamod = ?, periodico = ?, bolsatrabajo = ?, internet = ?, interno = ?, otro = ? WHERE idactividadcosto = ?";
     
     
     
    /**
     * Constructor de la clase 
     * Si se utiliza con injeccion de dependencias Guice
     * @param persistencia Conexion a la base de datos
     * @param server Servidor de bases de datos, debe ser un parametro de conexion registrado
     */
    @Inject
     public ActividadcostoDao(Persistencia persistencia, @Named("Server13") String server){
          // The server name selects which registered connection every method on this instance
          // uses.
          this.persistencia = persistencia;
          this.server = server;
     }
     /**
     * Observar el resultado de la ultima instrucción ejecutada (create, edit, remove, find, findBy, findAll)
     * @return ultima instruccion sql con todos sus valores
     */
     public String getLastQuery() {
          return lastQuery;
     }
     /**
     * Insertar en la base de datos una entidad
     */
     @Override
     public long create(Actividadcosto o)  {
          //setear la ultima instruccion ejecutada en vacio
          lastQuery = "";
          //Definir los objetos del ciclo de Vida
          PreparedStatement ps = null;
          ResultSet rs = null;
          //Definir la conexion y usar el servidor especificado
          Connection conn = persistencia.connect(server);
          try {
               //definir la instruccion preparada y pedir las llaves generadas
               ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
               //Definir la clase PreparedParams,
               //la cual controla y empata la instruccion con los valores dados.
               PreparedParams pp = new PreparedParams(ps);
               // Parameters are bound by position. Adding, removing or reordering a setter here
               // shifts every later value into the wrong column.
               int i = 1;
			   //Insertar los parametros dados y agregarlos a la clase PreparedParams
                pp.setDouble(i++,o.getTelparticular());
			    pp.setDouble(i++,o.getTelcelular());
			    pp.setDouble(i++,o.getPublicacion());
			    pp.setDouble(i++,o.getCurriculums());
			    pp.setDouble(i++,o.getEntrevista());
			    pp.setDouble(i++,o.getEntrevistallamadas());
			    pp.setDouble(i++,o.getEntrevistainicial());
			    pp.setDouble(i++,o.getCompetencias());
			    pp.setDouble(i++,o.getReferencias());
			    pp.setDouble(i++,o.getReferenciasllamadas());
			    pp.setDouble(i++,o.getPsicometrico());
			    pp.setDouble(i++,o.getPsicometricollamadas());
			    pp.setDouble(i++,o.getPsicometricoaplicacion());
			    pp.setDouble(i++,o.getPsicometricorevision());
			    pp.setDouble(i++,o.getReportereclutamiento());
			    pp.setDouble(i++,o.getExpediente());
			    pp.setDouble(i++,o.getEntrevistafinal());
			    pp.setDouble(i++,o.getLlamadasentrevistafinal());
			    pp.setDouble(i++,o.getPresentacioncandidato());
			    pp.setDouble(i++,o.getResolucion());
			    pp.setDouble(i++,o.getResolucionllamadas());
			    pp.setDouble(i++,o.getNoseleccionados());
			    pp.setDouble(i++,o.getInduccion());
			    pp.setDouble(i++,o.getMaterialutilizado());
			    pp.setDouble(i++,o.getSueldo());
			    pp.setDouble(i++,o.getNoseleccionadosllamadas());
			    pp.setInt(i++,o.getModificadopor());
			    // The date is converted to java.sql.Date for the driver. A missing date is written
			    // as SQL NULL.
			    pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			    // The time of day is converted to java.sql.Time. A null value is written as SQL
			    // NULL.
			    pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			    pp.setDouble(i++,o.getPeriodico());
			    pp.setDouble(i++,o.getBolsatrabajo());
			    pp.setDouble(i++,o.getInternet());
			    pp.setDouble(i++,o.getInterno());
			    pp.setDouble(i++,o.getOtro());
               
               //Obtener la instruccion preparada con todos sus valores
               //solo para revision
               lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

               //ejecutar instruccion sql 
               long key = ps.executeUpdate();
               //y obtener la primera llave generada
               rs = ps.getGeneratedKeys();
               if (rs.next()) {
                    key = rs.getLong(1);
               }
               return key;
          } catch (SQLException ex) {
               LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
               // -1 is the only failure signal. The exception is logged with the rendered
               // statement and not rethrown.
               return -1;
          }//El bloque finally ayuda a limpiar todos los recursos de ciclo de vida una vez que se ha
          //ejecutado las instrucciones sql.
          finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
          }
     }
     /**
     * Editar en la base de datos una entidad
     */
     @Override
    public int edit(Actividadcosto obj)  {
          //setear la ultima instruccion ejecutada en vacio
          lastQuery = "";
          //primero se verifica que la entidad exista en la base de datos
          Actividadcosto original = find(obj);
          //se conserva el objeto original para comparar
          //y definir realmente que sufrio un cambio
          if(original != null) {
               Actividadcosto o = obj;
               //Definir los objetos del ciclo de Vida
               PreparedStatement ps = null;
               ResultSet rs = null;
               //Definir la conexion y usar el servidor especificado
               Connection conn = persistencia.connect(server);
               try {
                    //definir la instruccion preparada
                    ps = conn.prepareStatement(UPDATE);
                    //Definir la clase PreparedParams,
                    //la cual controla y empata la instruccion con los valores dados.
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
			   		//Insertar los parametros dados y agregarlos a la clase PreparedParams
                     pp.setDouble(i++,o.getTelparticular());
			         pp.setDouble(i++,o.getTelcelular());
			         pp.setDouble(i++,o.getPublicacion());
			         pp.setDouble(i++,o.getCurriculums());
			         pp.setDouble(i++,o.getEntrevista());
			         pp.setDouble(i++,o.getEntrevistallamadas());
			         pp.setDouble(i++,o.getEntrevistainicial());
			         pp.setDouble(i++,o.getCompetencias());
			         pp.setDouble(i++,o.getReferencias());
			         pp.setDouble(i++,o.getReferenciasllamadas());
			         pp.setDouble(i++,o.getPsicometrico());
			         pp.setDouble(i++,o.getPsicometricollamadas());
			         pp.setDouble(i++,o.getPsicometricoaplicacion());
			         pp.setDouble(i++,o.getPsicometricorevision());
			         pp.setDouble(i++,o.getReportereclutamiento());
			         pp.setDouble(i++,o.getExpediente());
			         pp.setDouble(i++,o.getEntrevistafinal());
			         pp.setDouble(i++,o.getLlamadasentrevistafinal());
			         pp.setDouble(i++,o.getPresentacioncandidato());
			         pp.setDouble(i++,o.getResolucion());
			         pp.setDouble(i++,o.getResolucionllamadas());
			         pp.setDouble(i++,o.getNoseleccionados());
			         pp.setDouble(i++,o.getInduccion());
			         pp.setDouble(i++,o.getMaterialutilizado());
			         pp.setDouble(i++,o.getSueldo());
			         pp.setDouble(i++,o.getNoseleccionadosllamadas());
			         pp.setInt(i++,o.getModificadopor());
			         pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			         pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			         pp.setDouble(i++,o.getPeriodico());
			         pp.setDouble(i++,o.getBolsatrabajo());
			         pp.setDouble(i++,o.getInternet());
			         pp.setDouble(i++,o.getInterno());
			         pp.setDouble(i++,o.getOtro());
			         // This is the last placeholder, number 35: the 34 SET columns come first and
			         // the id binds the WHERE clause, so i is not incremented.
			         pp.setInt(i,o.getIdactividadcosto());
                    
                    //Obtener la instruccion preparada con todos sus valores
                    //solo para revision
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    //ejecutar instruccion sql
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so after a successful update
                    // lastQuery is always replaced by the short form. If no field differed, that
                    // short form is the empty string.
                    if (key >= 0) {
                         //Obtener de manera resumida los campos que se alteraron
                         lastQuery = getShortUpdate(original, o);
                    }
                    // The number of rows updated: 1 when the id still exists, 0 if the row
                    // disappeared after find ran.
                    return key;
               }
               catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
               }

               //El bloque finally ayuda a limpiar todos los recursos de ciclo de vida una vez que se ha
               //ejecutado las instrucciones sql.
                finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
               }

          }
          // Reached when find returned null, so -1 here covers both a missing row and a failed
          // lookup.
          return -1;
     } 
     /**
     * Borrar en la base de datos una entidad
     */
     @Override
     public int remove(Actividadcosto o) {
          lastQuery = "";
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
               ps = conn.prepareStatement(DELETE);
               PreparedParams pp = new PreparedParams(ps);
               int i =1;
               //Obtener las llaves primarias
			  pp.setInt(i++,o.getIdactividadcosto());
               lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
               int key = ps.executeUpdate();
               
               // The number of rows deleted: 0 when no row has this id, -1 on error.
               return key;
          }
          catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
               return -1;
          } finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
          }
     }
     /**
     * Obtener de la base de datos una entidad por su id
     */
     @Override
     public Actividadcosto find(Actividadcosto o)  {
          lastQuery = "";
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
               ps = conn.prepareStatement(FIND_BY_ID);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1;
               //Obtener las llaves primarias del objeto dado               
			  pp.setInt(i++,o.getIdactividadcosto());
               
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
               rs = ps.executeQuery();
               // No matching row and a SQL error both give null, so callers cannot tell them apart
               // from the result.
               if (!rs.next()) return null;
               // Only the id of the argument is read. The returned object is built fresh from the
               // row, not the one passed in.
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
     * Buscar en la base de datos una lista de entidades con sus relaciones
     * @param cb criterios en especifico a utilizar
     * @param jb relacion con otras clases dados en una instrucción join
     */
     @Override 
     public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
          if (jb == null) {
               // A missing join description gives an empty list without touching the database. A
               // failed query gives null instead.
               return new ArrayList<>();
          }
          lastQuery = "";
          ModelMap mm = null;
          List<ModelMap> list = new ArrayList<>();
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
               //cb puede ser nulo y se usara la base por default
               if (cb == null) {
                    // With no criteria, the join description alone must form the complete SELECT,
                    // including the joined tables and aliased columns.
                    ps = conn.prepareStatement(jb.toString());
               }
               //si hay valores se agrega los criterios mediante una instruccion where
               else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // WHERE is added only when there are values to bind. The criteria text must
                    // hold one placeholder per value, in list order.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
               }
               //si no se tienen valores, se agregan los criterios directamente sin ser una instruccion preparada
               else {
                    // Without values, the criteria text is appended as is. It must therefore
                    // supply its own leading space and keyword, since no WHERE is added here.
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
               }
               int i = 1;
               //Insertar los parametros dados en la instruccion preparada
               if (cb != null) {
                    if (cb.getValuesList() != null) {
                         for (Object value : cb.getValuesList()) {
                              // Values are bound from index 1 in the order of getValuesList.
                              ps.setObject(i++, value);
                         }
                         lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                         lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
               } else {
                    lastQuery = jb.toString();
               }
               //Obtener el resultset y tranformarlo en un modelmap
               rs = ps.executeQuery();
               while (rs.next()) {
                    // A fresh iterator is taken from getJoinList for every row, so the alias chain
                    // restarts at the first join each time. The index always starts at 1.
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
     /**
     * Buscar en la base de datos una lista de entidades
     * @param cb criterios en especifico a utilizar
     */
     @Override
     public List<Actividadcosto> findBy(CriteriaBuilder cb) {
          lastQuery = "";
          Actividadcosto o = null;
          List<Actividadcosto> list = new ArrayList<>();
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);

          try {
               //cb puede ser nulo y se usara la base por default
               if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
               }
               //si hay valores se agrega los criterios mediante una instruccion where
               else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // The same three-way choice as in the join variant: nothing added, WHERE plus
                    // bound values, or raw criteria text.
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
               }
               //si no se tienen valores, se agregan los criterios directamente sin ser una instruccion preparada
               else {
                    // Criteria with no values are appended directly to the base SELECT, so they
                    // must begin with whatever keyword they need.
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
               }
               int i = 1;
               //Insertar los parametros dados en la instruccion preparada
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
                    lastQuery = FIND_BY_BASE;
               }
               //Obtener el resultset y tranformarlo en una lista de entidades
               rs = ps.executeQuery();
               while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if(o != null) {
                         list.add(o);
                    }

               }

               // An empty table or no matches gives an empty list. Only a SQL error gives null.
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
     * Obtener de la base de datos una lista de entidades
     */
     @Override
     public List<Actividadcosto> findAll() {
          // Without criteria this reads every row of the table with no WHERE clause.
          return findBy(null);
     }
     /**
     * Obtener en la base de datos el numero de registros que existen
     * @param cb criterios en especifico a utilizar
     * @param query Instruccion sql preparada a ejecutar
     */ 
     @Override
     public int getCount(CriteriaBuilder cb, String query) {
          lastQuery = "";
          PreparedStatement ps = null;
          ResultSet rs = null;
          int rows = 0;
          Connection conn = persistencia.connect(server);
          try {
               //cb puede ser nulo y se usara la base por default
               if (cb == null) {
                    // The query must be a complete SELECT whose first column holds the count.
                    // Criteria are appended by the same rules as in findBy.
                    ps = conn.prepareStatement(query);
               }
               //si hay valores se agrega los criterios mediante una instruccion where
               else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
               }
               //si no se tienen valores, se agregan los criterios directamente sin ser una instruccion preparada
               else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
               }
               int i = 1;
               //Insertar los parametros dados en la instruccion preparada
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
               //obtener el numero de registros devueltos por sql
               rs = ps.executeQuery();
               // If the query returns no row, the count stays 0. -1 is reserved for errors.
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
     /**
     * Obtener en la base de datos el numero de registros que existen
     * @param cb criterios en especifico a utilizar
     */
     @Override
     public int getCount(CriteriaBuilder cb) {
          // Counts with the table's own COUNT(*) statement as the base.
          return getCount(cb, GET_COUNT);
     }
     /**
     * Obtener en la base de datos el numero de registros que existen
     */
     @Override
     public int getCount() {
          // Counts every row, with no criteria.
          return getCount(null);
     }
     /**
     * Obtener en la base de datos la fecha actual del servidor
     */
     @Override
     public java.util.Date getCurrentDate() {
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
               // The timestamp comes from the database server's clock, not the local machine.
               // lastQuery is left untouched by this method.
               ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
               rs = ps.executeQuery();
               if (!rs.next()) {
                    return null;
               }
               // No row or an error both give null.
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
     * Obtener una entidad proveniente del resultset
     * @param rs datos que provienen de la instruccion sql
     */
     @Override
     public Actividadcosto getEntityFromRS(ResultSet rs) throws SQLException {
          //Instanciar el objeto para que sea devuelto
          Actividadcosto o = null;
          //si el resultset es null, devolver null
          if (rs != null) {
               o = new Actividadcosto();
               // Columns are read by plain name, so this fits the SELECT * statements of this
               // class but not joined results with aliased labels. The cursor is not moved, so the
               // caller must already have called next.
               o.setIdactividadcosto(rs.getInt("idactividadcosto"));
                // getDouble and getInt return 0 for SQL NULL, so a NULL numeric column becomes 0
                // in the entity.
                o.setTelparticular(rs.getDouble("telparticular"));
			    o.setTelcelular(rs.getDouble("telcelular"));
			    o.setPublicacion(rs.getDouble("publicacion"));
			    o.setCurriculums(rs.getDouble("curriculums"));
			    o.setEntrevista(rs.getDouble("entrevista"));
			    o.setEntrevistallamadas(rs.getDouble("entrevistallamadas"));
			    o.setEntrevistainicial(rs.getDouble("entrevistainicial"));
			    o.setCompetencias(rs.getDouble("competencias"));
			    o.setReferencias(rs.getDouble("referencias"));
			    o.setReferenciasllamadas(rs.getDouble("referenciasllamadas"));
			    o.setPsicometrico(rs.getDouble("psicometrico"));
			    o.setPsicometricollamadas(rs.getDouble("psicometricollamadas"));
			    o.setPsicometricoaplicacion(rs.getDouble("psicometricoaplicacion"));
			    o.setPsicometricorevision(rs.getDouble("psicometricorevision"));
			    o.setReportereclutamiento(rs.getDouble("reportereclutamiento"));
			    o.setExpediente(rs.getDouble("expediente"));
			    o.setEntrevistafinal(rs.getDouble("entrevistafinal"));
			    o.setLlamadasentrevistafinal(rs.getDouble("llamadasentrevistafinal"));
			    o.setPresentacioncandidato(rs.getDouble("presentacioncandidato"));
			    o.setResolucion(rs.getDouble("resolucion"));
			    o.setResolucionllamadas(rs.getDouble("resolucionllamadas"));
			    o.setNoseleccionados(rs.getDouble("noseleccionados"));
			    o.setInduccion(rs.getDouble("induccion"));
			    o.setMaterialutilizado(rs.getDouble("materialutilizado"));
			    o.setSueldo(rs.getDouble("sueldo"));
			    o.setNoseleccionadosllamadas(rs.getDouble("noseleccionadosllamadas"));
			    o.setModificadopor(rs.getInt("modificadopor"));
			    // Dates and times, unlike numbers, keep SQL NULL as null.
			    o.setFechamod(rs.getDate("fechamod"));
			    o.setHoramod(rs.getTime("horamod"));
			    o.setPeriodico(rs.getDouble("periodico"));
			    o.setBolsatrabajo(rs.getDouble("bolsatrabajo"));
			    o.setInternet(rs.getDouble("internet"));
			    o.setInterno(rs.getDouble("interno"));
			    o.setOtro(rs.getDouble("otro"));
               
               return o;
          }
          return null;
     }
     /**
     * Obtener un modelmap (entidad + relaciones) proveniente del resultset
     * @param rs datos que provienen de la instruccion sql
     * @param index iniciador para obtener los datos del resulset
     * @param join iterador con las relaciones dadas en la instruccion join
     * @param actual relacion actual
     */
     @Override
     public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
          //instanciar ambos objetos (la entidad y el modelmap) para ser devueltos
          ModelMap mc = null;
          Actividadcosto o = null;
          //si el resultset es null, o el iterador con las relaciones es nulo
          //se retorna nulo
          if (rs != null && join != null) {
               String alias = null;
               //se verifica que exista una relacion actual, si no existe el objeto actual se obtendra del join iterator
               if (actual != null) {
                    alias = actual.getAlias();
               } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
               }
               // buscar los datos de la entidad dentro del resultset usando aliases
               o = new Actividadcosto();
               o.setIdactividadcosto(rs.getInt(alias + ".idactividadcosto"));
               // The index counter is never used to read a column, because every value is fetched
               // by its "alias.column" label. It only tracks position. Starting from 1, the 35
               // increments below hand 36 to the next DAO in the chain.
               index++;
               o.setTelparticular(rs.getDouble(alias + ".telparticular"));
               index++;
               o.setTelcelular(rs.getDouble(alias + ".telcelular"));
               index++;
               o.setPublicacion(rs.getDouble(alias + ".publicacion"));
               index++;
               o.setCurriculums(rs.getDouble(alias + ".curriculums"));
               index++;
               o.setEntrevista(rs.getDouble(alias + ".entrevista"));
               index++;
               o.setEntrevistallamadas(rs.getDouble(alias + ".entrevistallamadas"));
               index++;
               o.setEntrevistainicial(rs.getDouble(alias + ".entrevistainicial"));
               index++;
               o.setCompetencias(rs.getDouble(alias + ".competencias"));
               index++;
               o.setReferencias(rs.getDouble(alias + ".referencias"));
               index++;
               o.setReferenciasllamadas(rs.getDouble(alias + ".referenciasllamadas"));
               index++;
               o.setPsicometrico(rs.getDouble(alias + ".psicometrico"));
               index++;
               o.setPsicometricollamadas(rs.getDouble(alias + ".psicometricollamadas"));
               index++;
               o.setPsicometricoaplicacion(rs.getDouble(alias + ".psicometricoaplicacion"));
               index++;
               o.setPsicometricorevision(rs.getDouble(alias + ".psicometricorevision"));
               index++;
               o.setReportereclutamiento(rs.getDouble(alias + ".reportereclutamiento"));
               index++;
               o.setExpediente(rs.getDouble(alias + ".expediente"));
               index++;
               o.setEntrevistafinal(rs.getDouble(alias + ".entrevistafinal"));
               index++;
               o.setLlamadasentrevistafinal(rs.getDouble(alias + ".llamadasentrevistafinal"));
               index++;
               o.setPresentacioncandidato(rs.getDouble(alias + ".presentacioncandidato"));
               index++;
               o.setResolucion(rs.getDouble(alias + ".resolucion"));
               index++;
               o.setResolucionllamadas(rs.getDouble(alias + ".resolucionllamadas"));
               index++;
               o.setNoseleccionados(rs.getDouble(alias + ".noseleccionados"));
               index++;
               o.setInduccion(rs.getDouble(alias + ".induccion"));
               index++;
               o.setMaterialutilizado(rs.getDouble(alias + ".materialutilizado"));
               index++;
               o.setSueldo(rs.getDouble(alias + ".sueldo"));
               index++;
               o.setNoseleccionadosllamadas(rs.getDouble(alias + ".noseleccionadosllamadas"));
               index++;
               o.setModificadopor(rs.getInt(alias + ".modificadopor"));
               index++;
               o.setFechamod((java.util.Date) rs.getDate(alias + ".fechamod"));
               index++;
               o.setHoramod((java.util.Date) rs.getTime(alias + ".horamod"));
               index++;
               o.setPeriodico(rs.getDouble(alias + ".periodico"));
               index++;
               o.setBolsatrabajo(rs.getDouble(alias + ".bolsatrabajo"));
               index++;
               o.setInternet(rs.getDouble(alias + ".internet"));
               index++;
               o.setInterno(rs.getDouble(alias + ".interno"));
               index++;
               o.setOtro(rs.getDouble(alias + ".otro"));
               index++;
               //si existe una relacion, se obtendra segun el dao a instanciar y la relacion (join)
               if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                         // Every join after the first must name a DAO class, because that class is
                         // looked up in the injector to read its own columns.
                         throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    // The same iterator is passed on, so each DAO in the chain takes exactly one
                    // join and reads its own columns from the same row. The last DAO, finding no
                    // more joins, creates the empty ModelMap that every level then fills on the
                    // way back.
                    mc = dao.getMapFromRS(rs, index, join, j);
               } //si no existe ninguna relacion se crea el mapa sin elementos
               else {
                    // An empty map is created only at the end of the join chain.
                    mc = new ModelMap(new HashMap<>());
               }

               // The entity is added only after the recursive call returns, so the deepest
               // relation's model goes into the map first and this one last, keyed by its alias.
               mc.addModel(alias, o);
          }
          return mc;
     }
     /**
     * Obtener de manera resumida la instruccion update con los campos que fueron actualizados
     * @param before objeto original
     * @param after objeto actualizado
     */
     private String getShortUpdate(Actividadcosto before, Actividadcosto after) throws  SQLException {
          // Each changed field adds its SET fragment here and its new value to the list in the
          // same order, so the placeholders and values stay paired.
          ArrayList<Object> lista = new ArrayList<Object>();
          String temp = "UPDATE th.actividadcosto SET ";
          //se inicializa una instruccion sql en base al UPDATE definido arriba y se empieza a comparar campo por campo
          //el objeto original y el objeto actualizado:
          //si el campo cambio, se agrega en la instruccion
          //si no cambio no se agrega.
           if(before.getIdactividadcosto()!= after.getIdactividadcosto()) {
                    // When called from edit, the original was loaded by the same id it is compared
                    // against, so this branch adds nothing in that path.
                    temp = temp + "idactividadcosto = ?, ";
                    lista.add(after.getIdactividadcosto());
           }
            // Doubles are compared with !=, so 0.0 and -0.0 count as unchanged, while a NaN on
            // either side always counts as changed.
            if(before.getTelparticular()!= after.getTelparticular()) {
                    temp = temp + "telparticular = ?, ";
                    lista.add(after.getTelparticular());
           }
            if(before.getTelcelular()!= after.getTelcelular()) {
                    temp = temp + "telcelular = ?, ";
                    lista.add(after.getTelcelular());
           }
            if(before.getPublicacion()!= after.getPublicacion()) {
                    temp = temp + "publicacion = ?, ";
                    lista.add(after.getPublicacion());
           }
            if(before.getCurriculums()!= after.getCurriculums()) {
                    temp = temp + "curriculums = ?, ";
                    lista.add(after.getCurriculums());
           }
            if(before.getEntrevista()!= after.getEntrevista()) {
                    temp = temp + "entrevista = ?, ";
                    lista.add(after.getEntrevista());
           }
            if(before.getEntrevistallamadas()!= after.getEntrevistallamadas()) {
                    temp = temp + "entrevistallamadas = ?, ";
                    lista.add(after.getEntrevistallamadas());
           }
            if(before.getEntrevistainicial()!= after.getEntrevistainicial()) {
                    temp = temp + "entrevistainicial = ?, ";
                    lista.add(after.getEntrevistainicial());
           }
            if(before.getCompetencias()!= after.getCompetencias()) {
                    temp = temp + "competencias = ?, ";
                    lista.add(after.getCompetencias());
           }
            if(before.getReferencias()!= after.getReferencias()) {
                    temp = temp + "referencias = ?, ";
                    lista.add(after.getReferencias());
           }
            if(before.getReferenciasllamadas()!= after.getReferenciasllamadas()) {
                    temp = temp + "referenciasllamadas = ?, ";
                    lista.add(after.getReferenciasllamadas());
           }
            if(before.getPsicometrico()!= after.getPsicometrico()) {
                    temp = temp + "psicometrico = ?, ";
                    lista.add(after.getPsicometrico());
           }
            if(before.getPsicometricollamadas()!= after.getPsicometricollamadas()) {
                    temp = temp + "psicometricollamadas = ?, ";
                    lista.add(after.getPsicometricollamadas());
           }
            if(before.getPsicometricoaplicacion()!= after.getPsicometricoaplicacion()) {
                    temp = temp + "psicometricoaplicacion = ?, ";
                    lista.add(after.getPsicometricoaplicacion());
           }
            if(before.getPsicometricorevision()!= after.getPsicometricorevision()) {
                    temp = temp + "psicometricorevision = ?, ";
                    lista.add(after.getPsicometricorevision());
           }
            if(before.getReportereclutamiento()!= after.getReportereclutamiento()) {
                    temp = temp + "reportereclutamiento = ?, ";
                    lista.add(after.getReportereclutamiento());
           }
            if(before.getExpediente()!= after.getExpediente()) {
                    temp = temp + "expediente = ?, ";
                    lista.add(after.getExpediente());
           }
            if(before.getEntrevistafinal()!= after.getEntrevistafinal()) {
                    temp = temp + "entrevistafinal = ?, ";
                    lista.add(after.getEntrevistafinal());
           }
            if(before.getLlamadasentrevistafinal()!= after.getLlamadasentrevistafinal()) {
                    temp = temp + "llamadasentrevistafinal = ?, ";
                    lista.add(after.getLlamadasentrevistafinal());
           }
            if(before.getPresentacioncandidato()!= after.getPresentacioncandidato()) {
                    temp = temp + "presentacioncandidato = ?, ";
                    lista.add(after.getPresentacioncandidato());
           }
            if(before.getResolucion()!= after.getResolucion()) {
                    temp = temp + "resolucion = ?, ";
                    lista.add(after.getResolucion());
           }
            if(before.getResolucionllamadas()!= after.getResolucionllamadas()) {
                    temp = temp + "resolucionllamadas = ?, ";
                    lista.add(after.getResolucionllamadas());
           }
            if(before.getNoseleccionados()!= after.getNoseleccionados()) {
                    temp = temp + "noseleccionados = ?, ";
                    lista.add(after.getNoseleccionados());
           }
            if(before.getInduccion()!= after.getInduccion()) {
                    temp = temp + "induccion = ?, ";
                    lista.add(after.getInduccion());
           }
            if(before.getMaterialutilizado()!= after.getMaterialutilizado()) {
                    temp = temp + "materialutilizado = ?, ";
                    lista.add(after.getMaterialutilizado());
           }
            if(before.getSueldo()!= after.getSueldo()) {
                    temp = temp + "sueldo = ?, ";
                    lista.add(after.getSueldo());
           }
            if(before.getNoseleccionadosllamadas()!= after.getNoseleccionadosllamadas()) {
                    temp = temp + "noseleccionadosllamadas = ?, ";
                    lista.add(after.getNoseleccionadosllamadas());
           }
            if(before.getModificadopor()!= after.getModificadopor()) {
                    temp = temp + "modificadopor = ?, ";
                    lista.add(after.getModificadopor());
           }
            // The first branch catches a stored date that differs, including a new value of null.
            // The else-if catches a stored null replaced by a value. When both are null, nothing
            // is added.
            if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                    temp = temp + "fechamod = ?, ";
                    lista.add(after.getFechamod());
           } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                    temp = temp + "fechamod = ?, ";
                    lista.add(after.getFechamod());
           }
            // The same null handling as for fechamod: changed, newly null and newly set are all
            // reported, and both null is not.
            if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                    temp = temp + "horamod = ?, ";
                    lista.add(after.getHoramod());
           } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                    temp = temp + "horamod = ?, ";
                    lista.add(after.getHoramod());
           }
            if(before.getPeriodico()!= after.getPeriodico()) {
                    temp = temp + "periodico = ?, ";
                    lista.add(after.getPeriodico());
           }
            if(before.getBolsatrabajo()!= after.getBolsatrabajo()) {
                    temp = temp + "bolsatrabajo = ?, ";
                    lista.add(after.getBolsatrabajo());
           }
            if(before.getInternet()!= after.getInternet()) {
                    temp = temp + "internet = ?, ";
                    lista.add(after.getInternet());
           }
            if(before.getInterno()!= after.getInterno()) {
                    temp = temp + "interno = ?, ";
                    lista.add(after.getInterno());
           }
            if(before.getOtro()!= after.getOtro()) {
                    temp = temp + "otro = ?, ";
                    lista.add(after.getOtro());
           }
          //despues de verificar que campo cambio, se retira el ultimo ', ' en el update
          //y se agrega en el final la condicion where y se concatenan las llaves primarias
          if (!temp.equals("UPDATE th.actividadcosto SET ")) {
               // Removes the trailing ", " (two characters) left by the last fragment. For
               // example, if only sueldo changed, the result is "UPDATE th.actividadcosto SET
               // sueldo = ? WHERE idactividadcosto = ?" with values [new sueldo, id].
               temp = temp.substring(0,temp.length() - 2);
               temp = temp + " WHERE idactividadcosto = ?";
               lista.add(after.getIdactividadcosto());
               //returnar la conversion en una instrucción preparada con todos sus valores.
               return DBUtils.getQueryFromprepareStatement(temp, lista);
          } else {
               // An empty string means no field changed, and edit stores it as lastQuery.
               return "";
          }
     }
}
