/*
 * Reads and writes rows of talones.compraguiasprepagadastransferencias through JDBC, mapping each
 * row to and from a Compraguiasprepagadastransferencias model keyed by idcompra. Each public
 * operation opens its own connection from the injected Persistencia for the injected server name,
 * binds parameters through PreparedParams or setObject, and closes the statement, result set and
 * connection in a finally block, so no connection outlives a call. Every method that runs a
 * statement against the table first renders that SQL with its values into lastQuery, which the
 * catch blocks log and callers can read afterwards. Single-table reads map rows with
 * getEntityFromRS; join reads use getMapFromRS, which passes the rest of the row to the next
 * join's DAO; edit reads the stored row first so getShortUpdate can record only the changed
 * columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Compraguiasprepagadastransferencias;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Failures are reported through return values rather than exceptions: -1 for writes and counts,
 * null for reads, after the error is logged together with lastQuery.
 */
public class CompraguiasprepagadastransferenciasDao implements GenericDao<Compraguiasprepagadastransferencias>{

          /**
           * Source of JDBC connections; each method asks it for a fresh connection with the server
           * name and closes that connection itself before returning.
           */
          protected Persistencia persistencia;
          protected String server;
          /**
           * Text of the most recent statement, with values filled in. Each method clears it on
           * entry, so after a failure before rendering it stays empty, and because it is a plain
           * instance field it shows whichever call on this instance ran last.
           */
          protected String lastQuery = "";

          //CONSTANTES - INICIO
          private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.compraguiasprepagadastransferencias";
          /**
           * Has no WHERE clause; the findBy methods append " WHERE " plus the criteria only when
           * the criteria carry values.
           */
          private static final String FIND_BY_BASE = "SELECT * FROM talones.compraguiasprepagadastransferencias";
          /**
           * Single placeholder bound to idcompra; used by find, and through find by edit, to load
           * the stored row.
           */
          private static final String FIND_BY_ID = "SELECT * FROM talones.compraguiasprepagadastransferencias WHERE idcompra = ? ";
		  /**
		   * Used by findByreferencia; only the first matching row is ever mapped.
		   */
		  private static final String FIND_BY_referencia = "SELECT * FROM talones.compraguiasprepagadastransferencias WHERE referencia = ? ";
          /**
           * No column list, so the 18 placeholders bind by the table's column order; create must
           * set values in that same order, idcompra first and fechalimite last.
           */
          private static final String INSERT = "INSERT INTO talones.compraguiasprepagadastransferencias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
          private static final String DELETE = "DELETE FROM talones.compraguiasprepagadastransferencias WHERE idcompra = ? ";
          /**
           * Seventeen SET placeholders followed by idcompra in the WHERE clause, so edit binds
           * idcompra last as parameter 18.
           */
          private static final String UPDATE = "UPDATE talones.compraguiasprepagadastransferencias SET idcliente = ?, foliocompra = ?, totalguias = ?, pesomercancia = ?, importe = ?, retencioniva = ?, iva = ?, total = ?, fechacompra = ?, horacompra = ?, idpersonalautoriza = ?, fechaautoriza = ?, horaautoriza = ?, idpoliza = ?, estatusconfirmacion = ?, referencia = ?, fechalimite = ? WHERE idcompra = ?";
          //CONSTANTES - FIN

          @Inject
          public CompraguiasprepagadastransferenciasDao(Persistencia persistencia,@Named("Server23") String server) {
                    // Only stores the injected collaborators; no connection is opened until a
                    // method runs.
                    this.persistencia = persistencia;
                    this.server = server;
          }

          /**
           * Metodo que expone la ultima query procesada por el DAO
           * @return La ultima query procesada
           */
          public String getLastQuery() {
                    // Useful right after a call: following a successful edit it holds the short
                    // update from getShortUpdate instead of the full UPDATE.
                    return lastQuery;
          }

          /**
           * Inserts the model as a new row, idcompra included, and returns executeUpdate's row
           * count (normally 1) rather than a generated key, or -1 when an SQLException occurs.
           */
          @Override
          public long create(Compraguiasprepagadastransferencias o) {
                    lastQuery = "";
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    // Opened outside the try, so a failure inside connect is not caught by this
                    // method's catch block.
                    Connection conn = persistencia.connect(server);
                    try {
                              ps = conn.prepareStatement(INSERT);
                              PreparedParams pp = new PreparedParams(ps);
                              // Running parameter position; each setter uses it and then moves it
                              // on, so the binding order must match the INSERT placeholders one
                              // for one.
                              int i = 1;
                              pp.setInt(i++,o.getIdcompra());
                              pp.setInt(i++,o.getIdcliente());
                              pp.setString(i++,o.getFoliocompra());
                              pp.setInt(i++,o.getTotalguias());
                              pp.setDouble(i++,o.getPesomercancia());
                              pp.setDouble(i++,o.getImporte());
                              pp.setDouble(i++,o.getRetencioniva());
                              pp.setDouble(i++,o.getIva());
                              pp.setDouble(i++,o.getTotal());
                              // The model holds java.util.Date values; each is converted through
                              // its epoch millis into java.sql.Date or java.sql.Time, and a null
                              // value stays null instead of being dereferenced.
                              pp.setDate(i++,o.getFechacompra()!= null? new java.sql.Date(o.getFechacompra().getTime()):null);
                              pp.setTime(i++,o.getHoracompra()!= null? new java.sql.Time(o.getHoracompra().getTime()):null);
                              pp.setInt(i++,o.getIdpersonalautoriza());
                              pp.setDate(i++,o.getFechaautoriza()!= null? new java.sql.Date(o.getFechaautoriza().getTime()):null);
                              pp.setTime(i++,o.getHoraautoriza()!= null? new java.sql.Time(o.getHoraautoriza().getTime()):null);
                              pp.setInt(i++,o.getIdpoliza());
                              pp.setInt(i++,o.getEstatusconfirmacion());
                              pp.setString(i++,o.getReferencia());
                              pp.setDate(i++,o.getFechalimite()!= null? new java.sql.Date(o.getFechalimite().getTime()):null);
                              // Rendered before executing, so if executeUpdate throws, the log
                              // entry holds the full INSERT with its values.
                              lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                              // For an INSERT with a VALUES list this is the number of rows
                              // inserted, widened to long for the interface.
                              long key = ps.executeUpdate();
                              return key;
                    } catch (SQLException ex) {
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                              // Callers tell failure apart from success by the negative value,
                              // since a successful insert reports at least 0.
                              return -1;
                    } finally {
                              DBUtils.close(rs);
                              DBUtils.close(ps);
                              DBUtils.close(conn);
                    }                             
          }

          /**
           * Metodo para editar un registro de la BD
           * @param obj Modelo con los datos a actualizar
           * @return Cantidad de registros actualizados o -1 si falla
           */
          @Override
          public int edit(Compraguiasprepagadastransferencias obj) {
                    lastQuery = "";
                    // Loads the stored row by obj's idcompra over a separate connection; this also
                    // resets lastQuery, which is why the UPDATE below renders its own text again.
                    Compraguiasprepagadastransferencias original = find(obj);
                    // No stored row with that idcompra means nothing to update, so -1 is returned
                    // without opening a second connection.
                    if(original == null) return -1;
                    Compraguiasprepagadastransferencias o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              // Sets every column from obj, so a field left at its default in obj
                              // overwrites the stored value as well.
                              ps = conn.prepareStatement(UPDATE);
                              PreparedParams pp = new PreparedParams(ps);
                              int i = 1;
                              pp.setInt(i++,o.getIdcliente());
                              pp.setString(i++,o.getFoliocompra());
                              pp.setInt(i++,o.getTotalguias());
                              pp.setDouble(i++,o.getPesomercancia());
                              pp.setDouble(i++,o.getImporte());
                              pp.setDouble(i++,o.getRetencioniva());
                              pp.setDouble(i++,o.getIva());
                              pp.setDouble(i++,o.getTotal());
                              pp.setDate(i++,o.getFechacompra()!= null? new java.sql.Date(o.getFechacompra().getTime()):null);
                              pp.setTime(i++,o.getHoracompra()!= null? new java.sql.Time(o.getHoracompra().getTime()):null);
                              pp.setInt(i++,o.getIdpersonalautoriza());
                              pp.setDate(i++,o.getFechaautoriza()!= null? new java.sql.Date(o.getFechaautoriza().getTime()):null);
                              pp.setTime(i++,o.getHoraautoriza()!= null? new java.sql.Time(o.getHoraautoriza().getTime()):null);
                              pp.setInt(i++,o.getIdpoliza());
                              pp.setInt(i++,o.getEstatusconfirmacion());
                              pp.setString(i++,o.getReferencia());
                              pp.setDate(i++,o.getFechalimite()!= null? new java.sql.Date(o.getFechalimite().getTime()):null);
                              // The key goes last because UPDATE puts idcompra in its WHERE clause
                              // after the seventeen SET columns.
                              pp.setInt(i++,o.getIdcompra());
                              lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                              int key = ps.executeUpdate();
                              // On success lastQuery is replaced by an UPDATE listing only the
                              // columns that differ from the stored row; if none differ,
                              // getShortUpdate returns an empty string and lastQuery ends up
                              // empty.
                              if(key >= 0) lastQuery = getShortUpdate(original,o);
                              return key;
                    } catch (SQLException ex) {
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                              // Also reached when getShortUpdate throws, so a successful UPDATE
                              // can still report -1 in that case.
                              return -1;
                    } finally {
                              DBUtils.close(rs);
                              DBUtils.close(ps);
                              DBUtils.close(conn);
                    }                             
          }

          /**
           * Metodo para eliminar un registro por medio de su PK
           * @param o Modelo a eliminar            
           * @return Cantidad de registros eliminados o -1 si falla
           */
          @Override
          public int remove(Compraguiasprepagadastransferencias o) {
                    // Deletes by idcompra alone; every other field of the model is ignored.
                    lastQuery = "";
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              ps = conn.prepareStatement(DELETE);
                              PreparedParams pp = new PreparedParams(ps);
                              int i = 1;
                              pp.setInt(i++,o.getIdcompra());
                              lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
                              // Returns 0 when no row has that idcompra, so 0 means nothing was
                              // deleted while -1 means the statement failed.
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
           * Metodo para obtener un registro por columna referencia
           * @param referencia Referencia recibida para consultar BD
           * @return La entidad encontrada o null si no existe
           */
          public Compraguiasprepagadastransferencias findByreferencia(String referencia) {
                    // Looks up a row by exact referencia match and maps only the first row
                    // returned, so if several rows share a referencia the one returned depends on
                    // the database's row order.
                    lastQuery = "";
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              ps = conn.prepareStatement(FIND_BY_referencia);
                              PreparedParams pp = new PreparedParams(ps);
                              int i = 1;
                              pp.setString(i++,referencia);
                              lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_referencia,pp.getParamLIst());
                              rs = ps.executeQuery();
                              // next() moves onto the first row; getEntityFromRS reads the current
                              // row and needs this call first.
                              if(!rs.next()) return null;
                              Compraguiasprepagadastransferencias o = getEntityFromRS(rs);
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
           * Metodo para obtener un registro por comparacion de PK
           * @param o Objeto recibido para consultar BD
           * @return La entidad encontrada o null si no existe
           */
          @Override
          public Compraguiasprepagadastransferencias find(Compraguiasprepagadastransferencias o) {
                    // The argument only supplies idcompra; a new model is built from the row and
                    // returned, and the argument is left unchanged.
                    lastQuery = "";
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              ps = conn.prepareStatement(FIND_BY_ID);
                              PreparedParams pp = new PreparedParams(ps);
                              int i = 1;
                              pp.setInt(i++,o.getIdcompra());
                              lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                              rs = ps.executeQuery();
                              if(!rs.next()) return null;
                              // Only the first row is read; further rows with the same idcompra
                              // would be ignored.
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
           * Metodo para consultar registros cuando el resultado a recibir debe ser un mapa de las entidades involucradas
           * @param cb objeto que contiene los parametros para armar el statement
           * @param jb objeto que contiene los parametros para armar los join en el query
           * @return Registros consultados
           */
          @Override
          public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                    // Without a JoinBuilder there is no SELECT text, so an empty list is returned
                    // before any connection is opened.
                    if(jb == null) return new ArrayList<>();
                    lastQuery = "";                
                    ModelMap mm = null;  
                    List<ModelMap> list = new ArrayList();               
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              // The JoinBuilder's text is the SELECT with its joins; " WHERE " is
                              // added only when the criteria have values, otherwise the criteria
                              // text is appended directly.
                              if(cb == null)
                                        ps = conn.prepareStatement(jb.toString());
                              else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                              else
                                        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                              int i = 1;
                              if(cb != null) {
                                        if(cb.getValuesList()!= null) {
                                                  // Values bind by position in list order, so they
                                                  // must follow the order of the placeholders in
                                                  // getPreparedCriteria.
                                                  for(Object value: cb.getValuesList()) {
                                                            ps.setObject(i++,value);
                                                  }
                                                  // Rendered only for logging; this text always
                                                  // contains " WHERE ", while the executed statement
                                                  // does only when the value list is non-empty.
                                                  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());                                     
                                        } else {
                                                  lastQuery = jb.toString()+cb.getPreparedCriteria();
                                        }
                              } else {
                                        lastQuery = jb.toString();
                              }                        
                              rs = ps.executeQuery();
                              while(rs.next()) {
                                        // A new iterator is taken for every row because
                                        // getMapFromRS consumes it while walking the joins; index
                                        // 1 and a null current join tell it to start with the
                                        // first join.
                                        mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                                        if(mm != null)
                                                  list.add(mm);
                              }
                              return list;
                    } catch (Exception ex) {
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                              // On failure null is returned, unlike the empty list for a null
                              // JoinBuilder, so callers must check for both.
                              return null;
                    } finally {
                              DBUtils.close(ps);
                              DBUtils.close(rs);
                              DBUtils.close(conn);
                    }
          }          

          /**
           * Metodo para consultar registros segun los criterios recibidos
           * @param cb objeto que contiene los parametros para armar el statement
           * @return Lista de registros existentes
           */
          @Override
          public List<Compraguiasprepagadastransferencias> findBy(CriteriaBuilder cb) {
                    // Same criteria handling as the join version, applied to FIND_BY_BASE: a null
                    // builder selects every row, and a builder with values adds " WHERE " before
                    // its prepared criteria.
                    lastQuery = "";
                    Compraguiasprepagadastransferencias o = null;
                    List<Compraguiasprepagadastransferencias> list = new ArrayList();                          
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              if(cb == null)
                                        ps = conn.prepareStatement(FIND_BY_BASE);
                              else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                              else
                                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                              int i = 1;
                              if(cb != null) {
                                        if(cb.getValuesList()!= null) {
                                                  for(Object value: cb.getValuesList()) {
                                                            ps.setObject(i++,value);
                                                  }
                                                  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
                                        } else {
                                                  lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();                                             
                                        }
                              } else {
                                        lastQuery = FIND_BY_BASE;                                             
                              }
                              // Each row is mapped with getEntityFromRS; rows that produce null
                              // are skipped, so the list may be shorter than the row count but not
                              // longer.
                              rs = ps.executeQuery();
                              while(rs.next()) {
                                        o = getEntityFromRS(rs);
                                        if(o != null)
                                                  list.add(o);
                              }
                              return list;
                    } catch (SQLException ex) {
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                              // A failure returns null, whereas a query that matches nothing
                              // returns an empty list.
                              return null;
                    } finally {
                              DBUtils.close(ps);
                              DBUtils.close(rs);
                              DBUtils.close(conn);
                    }                           
          }

          /**
           * Metodo para obtener todos los registros de la BD
           * @return Lista de registros existentes
           */
          @Override
          public List<Compraguiasprepagadastransferencias> findAll() {
                    // A null builder makes findBy run FIND_BY_BASE unchanged, selecting every row
                    // of the table.
                    return findBy(null);
          }

          /**
           * Metodo para obtener la cantidad de registros de la BD
           * @param cb objeto que contiene los parametros para armar el statement
           * @param query query que sera el que se mande a armar (sirve para generar querys dinamicos)
           * @return Cantidad de registros existentes
           */
          @Override
          public int getCount(CriteriaBuilder cb, String query) {
                    // The query argument is the SELECT to run, and the count is read from the
                    // first column of the first row, so it must put the count there. Criteria are
                    // joined the same way as in findBy: " WHERE " only when the builder has
                    // values.
                    lastQuery = "";
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    int rows = 0;
                    Connection conn = persistencia.connect(server);
                    try {
                              if(cb == null)
                                        ps = conn.prepareStatement(query);
                              else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                              else
                                        ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                              int i = 1;
                              if(cb != null) {
                                        if(cb.getValuesList()!= null) {
                                                  for(Object value: cb.getValuesList()) {
                                                            ps.setObject(i++,value);
                                                  }
                                                  lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
                                        } else {
                                                  lastQuery = query + cb.getPreparedCriteria();
                                        }
                              } else {
                                        lastQuery = query;
                              }                        
                              rs = ps.executeQuery();
                              // With no row returned, rows keeps its initial 0.
                              if(rs.next())
                                        rows = rs.getInt(1);
                              return rows;
                    } catch (SQLException ex) {
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                              // -1 marks failure; a valid count is never negative, so 0 and -1
                              // stay distinct.
                              return -1;
                    } finally {
                              DBUtils.close(ps);
                              DBUtils.close(rs);
                              DBUtils.close(conn);
                    }
          }          

          /**
           * Metodo para obtener la cantidad de registros de la BD
           * @param cb objeto que contiene los parametros para armar el statement
           * @return Cantidad de registros existentes
           */
          @Override
          public int getCount(CriteriaBuilder cb) {
                    // Applies the criteria to SELECT COUNT(*) over the table, so the count matches
                    // what findBy would return for the same builder.
                    return getCount(cb,GET_COUNT);
          }

          /**
           * Metodo para obtener la cantidad de registros de la BD
           * @return Cantidad de registros existentes
           */
          @Override
          public int getCount() {
                    // With a null builder, GET_COUNT runs as is, giving the total number of rows.
                    return getCount(null);
          }

          /**
           * Metodo para obtener la fecha del servidor de la BD
           * @return La fecha
           */
          @Override
          public java.util.Date getCurrentDate() {
                    // Asks the database server for its clock, so the value follows the server's
                    // time and not this JVM's; lastQuery is not touched here.
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                              ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                              rs = ps.executeQuery();
                              if(!rs.next())
                                        return null;
                              // A java.sql.Timestamp is a java.util.Date, so it is returned as is,
                              // keeping its time part.
                              java.util.Date o = rs.getTimestamp(1);
                              return o;
                    } catch (SQLException ex) {
                              // The literal query is logged because lastQuery is not set by this
                              // method.
                              LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                              return null;
                    } finally {
                              DBUtils.close(ps);
                              DBUtils.close(rs);
                              DBUtils.close(conn);
                    }
          }

          /**
           * Metodo interno que se utiliza para convertir el registro actual del resultset en una entidad
           * @param rs resultset
           * @return la entidad o null si el resultset es nulo
           */
          @Override
          public Compraguiasprepagadastransferencias getEntityFromRS(ResultSet rs) throws SQLException {
                    Compraguiasprepagadastransferencias o = null;
                    // A null result set gives null rather than an exception; any other result set
                    // must already be on a row.
                    if(rs == null) return null;
                    o = new Compraguiasprepagadastransferencias();
                    // Columns are read by unqualified label, so this works on SELECT * over this
                    // table but not on join results, where getMapFromRS reads alias-qualified
                    // labels. Per JDBC, SQL NULL in an int or double column comes back as 0, while
                    // NULL dates and times come back as null.
                    o.setIdcompra(rs.getInt("idcompra"));
                    o.setIdcliente(rs.getInt("idcliente"));
                    o.setFoliocompra(rs.getString("foliocompra"));
                    o.setTotalguias(rs.getInt("totalguias"));
                    o.setPesomercancia(rs.getDouble("pesomercancia"));
                    o.setImporte(rs.getDouble("importe"));
                    o.setRetencioniva(rs.getDouble("retencioniva"));
                    o.setIva(rs.getDouble("iva"));
                    o.setTotal(rs.getDouble("total"));
                    o.setFechacompra(rs.getDate("fechacompra"));
                    o.setHoracompra(rs.getTime("horacompra"));
                    o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
                    o.setFechaautoriza(rs.getDate("fechaautoriza"));
                    o.setHoraautoriza(rs.getTime("horaautoriza"));
                    o.setIdpoliza(rs.getInt("idpoliza"));
                    o.setEstatusconfirmacion(rs.getInt("estatusconfirmacion"));
                    o.setReferencia(rs.getString("referencia"));
                    o.setFechalimite(rs.getDate("fechalimite"));
                    return o;
          }

          /**
           * Metodo interno que se utiliza para convertir el resultset y poblar el mapa de resultados por cada entidad
           * @param rs resultset
           * @param index numero de columna
           * @param join lista de join
           * @param actual join actual del recorrido
           * @return el mapa con las entidades
           */
          @Override
          public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
                    ModelMap mc = null;
                    Compraguiasprepagadastransferencias o = null;
                    // Returns null for a missing result set or iterator, which findBy treats as a
                    // row to skip.
                    if((rs == null) || (join == null)) return null;
                    String alias = null;
                    // A DAO further along the chain receives its own Join in actual and takes its
                    // alias from it; the first call has actual null and takes the next join from
                    // the iterator, so the first join in the list must describe this table.
                    if(actual != null) {
                           alias = actual.getAlias();
                    } else {
                           if(join.hasNext()) {
                           Join j = join.next();
                           alias = j.getAlias();
                           }                        
                    }
                    // Every column is read by its alias-qualified label, for example alias "t"
                    // reads "t.importe"; index is only advanced, never used to read here.
                    o  = new Compraguiasprepagadastransferencias();
                o.setIdcompra(rs.getInt(alias+".idcompra"));
// One increment per column read: starting from 1, the 18 columns leave index at 19, the position
// where the next join's columns would start.
index++;                o.setIdcliente(rs.getInt(alias+".idcliente"));
index++;                o.setFoliocompra(rs.getString(alias+".foliocompra"));
index++;                o.setTotalguias(rs.getInt(alias+".totalguias"));
index++;                o.setPesomercancia(rs.getDouble(alias+".pesomercancia"));
index++;                o.setImporte(rs.getDouble(alias+".importe"));
index++;                o.setRetencioniva(rs.getDouble(alias+".retencioniva"));
index++;                o.setIva(rs.getDouble(alias+".iva"));
index++;                o.setTotal(rs.getDouble(alias+".total"));
index++;                o.setFechacompra(rs.getDate(alias+".fechacompra"));
index++;                o.setHoracompra(rs.getTime(alias+".horacompra"));
index++;                o.setIdpersonalautoriza(rs.getInt(alias+".idpersonalautoriza"));
index++;                o.setFechaautoriza(rs.getDate(alias+".fechaautoriza"));
index++;                o.setHoraautoriza(rs.getTime(alias+".horaautoriza"));
index++;                o.setIdpoliza(rs.getInt(alias+".idpoliza"));
index++;                o.setEstatusconfirmacion(rs.getInt(alias+".estatusconfirmacion"));
index++;                o.setReferencia(rs.getString(alias+".referencia"));
index++;                o.setFechalimite(rs.getDate(alias+".fechalimite"));
// If another join remains, the DAO class it names is built by the injector and fills its part of
// the same row, receiving the advanced index and its own Join as actual.
index++;                    if(join.hasNext()) {
                              Join j = join.next();
                              // Each Join in the chain must name a DAO class; a missing one stops
                              // mapping of the whole row with this exception.
                              if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                              GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                              // The recursion consumes the iterator one join per DAO, so with
                              // three joins three DAOs run and the last one creates the map.
                              mc = dao.getMapFromRS(rs,index,join,j);
                    } else { 
                              // Only the DAO of the last join creates the map; every earlier DAO
                              // adds its model to that same map as the calls return.
                              mc = new ModelMap(new HashMap());
                    }
                    // The model is stored under its join alias, so callers fetch each table's
                    // entity from the map by the alias they used in the JoinBuilder.
                    mc.addModel(alias, o);
                    return mc;
          }

          /**
           * Metodo para armar un update con solo campos modificados
           * @param before objeto original
           * @param after objeto a actualizar
           * @return el query para ser logueado
           * @throws SQLException
           */
          private String getShortUpdate(Compraguiasprepagadastransferencias before, Compraguiasprepagadastransferencias after) throws SQLException {
                    // Holds the new values in the same order as the placeholders added to temp,
                    // with idcompra appended last for the WHERE clause.
                    ArrayList<Object> lista = new ArrayList();
                    String temp="UPDATE talones.compraguiasprepagadastransferencias SET ";
                    // Called from edit, before was loaded by after's idcompra, so this branch
                    // finds them equal there; it only matters for other callers.
                    if(before.getIdcompra() != after.getIdcompra())
                    {
                             temp+="idcompra = ?, ";
                             lista.add(after.getIdcompra());                                        
                    }
                    if(before.getIdcliente() != after.getIdcliente())
                    {
                             temp+="idcliente = ?, ";
                             lista.add(after.getIdcliente());                                        
                    }
                    // Strings are compared by content with equals on the stored value, so a change
                    // from "A" to "B" is listed and an unchanged folio is not.
                    if(!before.getFoliocompra().equals(after.getFoliocompra()))
                    {
                             temp+="foliocompra = ?, ";
                             lista.add(after.getFoliocompra());                                        
                    }
                    if(before.getTotalguias() != after.getTotalguias())
                    {
                             temp+="totalguias = ?, ";
                             lista.add(after.getTotalguias());                                        
                    }
                    // Doubles are compared exactly, so 100.0 against 120.0 adds "pesomercancia =
                    // ?, " with 120.0, while any difference in the last bit also counts as a
                    // change.
                    if(before.getPesomercancia() != after.getPesomercancia())
                    {
                             temp+="pesomercancia = ?, ";
                             lista.add(after.getPesomercancia());                                        
                    }
                    if(before.getImporte() != after.getImporte())
                    {
                             temp+="importe = ?, ";
                             lista.add(after.getImporte());                                        
                    }
                    if(before.getRetencioniva() != after.getRetencioniva())
                    {
                             temp+="retencioniva = ?, ";
                             lista.add(after.getRetencioniva());                                        
                    }
                    if(before.getIva() != after.getIva())
                    {
                             temp+="iva = ?, ";
                             lista.add(after.getIva());                                        
                    }
                    if(before.getTotal() != after.getTotal())
                    {
                             temp+="total = ?, ";
                             lista.add(after.getTotal());                                        
                    }
                    // The first branch catches a stored value that differs from the new one,
                    // including a new null; the second catches the case where only the stored
                    // value is null. For example, stored null and new value set gives the second
                    // branch, and both null adds nothing.
                    if((before.getFechacompra() != null) && !before.getFechacompra().equals(after.getFechacompra()))
                    {
                             temp+="fechacompra = ?, ";
                             lista.add(after.getFechacompra());                                        
                    } else if((before.getFechacompra() != after.getFechacompra()) && ((before.getFechacompra() == null) || (after.getFechacompra() == null)))
                    {                                        
                             temp+="fechacompra = ?, ";
                             lista.add(after.getFechacompra());                                                 
                    }
                    if((before.getHoracompra() != null) && !before.getHoracompra().equals(after.getHoracompra()))
                    {
                             temp+="horacompra = ?, ";
                             lista.add(after.getHoracompra());                                        
                    } else if((before.getHoracompra() != after.getHoracompra()) && ((before.getHoracompra() == null) || (after.getHoracompra() == null)))
                    {                                        
                             temp+="horacompra = ?, ";
                             lista.add(after.getHoracompra());                                                 
                    }
                    if(before.getIdpersonalautoriza() != after.getIdpersonalautoriza())
                    {
                             temp+="idpersonalautoriza = ?, ";
                             lista.add(after.getIdpersonalautoriza());                                        
                    }
                    if((before.getFechaautoriza() != null) && !before.getFechaautoriza().equals(after.getFechaautoriza()))
                    {
                             temp+="fechaautoriza = ?, ";
                             lista.add(after.getFechaautoriza());                                        
                    } else if((before.getFechaautoriza() != after.getFechaautoriza()) && ((before.getFechaautoriza() == null) || (after.getFechaautoriza() == null)))
                    {                                        
                             temp+="fechaautoriza = ?, ";
                             lista.add(after.getFechaautoriza());                                                 
                    }
                    if((before.getHoraautoriza() != null) && !before.getHoraautoriza().equals(after.getHoraautoriza()))
                    {
                             temp+="horaautoriza = ?, ";
                             lista.add(after.getHoraautoriza());                                        
                    } else if((before.getHoraautoriza() != after.getHoraautoriza()) && ((before.getHoraautoriza() == null) || (after.getHoraautoriza() == null)))
                    {                                        
                             temp+="horaautoriza = ?, ";
                             lista.add(after.getHoraautoriza());                                                 
                    }
                    if(before.getIdpoliza() != after.getIdpoliza())
                    {
                             temp+="idpoliza = ?, ";
                             lista.add(after.getIdpoliza());                                        
                    }
                    if(before.getEstatusconfirmacion() != after.getEstatusconfirmacion())
                    {
                             temp+="estatusconfirmacion = ?, ";
                             lista.add(after.getEstatusconfirmacion());                                        
                    }
                    // Like foliocompra, compares by content starting from the stored referencia.
                    if(!before.getReferencia().equals(after.getReferencia()))
                    {
                             temp+="referencia = ?, ";
                             lista.add(after.getReferencia());                                        
                    }
                    if((before.getFechalimite() != null) && !before.getFechalimite().equals(after.getFechalimite()))
                    {
                             temp+="fechalimite = ?, ";
                             lista.add(after.getFechalimite());                                        
                    } else if((before.getFechalimite() != after.getFechalimite()) && ((before.getFechalimite() == null) || (after.getFechalimite() == null)))
                    {                                        
                             temp+="fechalimite = ?, ";
                             lista.add(after.getFechalimite());                                                 
                    }
                    // Comparing against the bare prefix tells whether any column changed; for
                    // example, if only importe changed, temp is "... SET importe = ?, " and lista
                    // holds the new importe.
                    if(!temp.equals("UPDATE talones.compraguiasprepagadastransferencias SET ")) {
                              // Drops the trailing ", " left by the last SET item, turning
                              // "importe = ?, " into "importe = ?".
                              temp=temp.substring(0, temp.length()-2);
                              // Gives "... SET importe = ? WHERE idcompra = ?", with lista now
                              // holding the new importe and then idcompra, and renders it with the
                              // values filled in.
                              temp += " WHERE idcompra = ?";
                              lista.add(after.getIdcompra());                                        
                              return DBUtils.getQueryFromprepareStatement(temp,lista);
                    } else {
                              // No differing column gives an empty string, which edit then stores
                              // as lastQuery.
                              return "";
                    }
          }

}
