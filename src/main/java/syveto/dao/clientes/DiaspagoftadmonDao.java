/*
 * Reads and writes rows of the table clientes.diaspagoftadmon, where a row is addressed by the
 * pair idfichatecnica and dia, and maps those rows to and from Diaspagoftadmon objects. Methods
 * that reach the database open their own connection through Persistencia for the injected server
 * name. They prepare either a fixed SQL string or one built from CriteriaBuilder or JoinBuilder
 * text, store the rendered SQL in lastQuery before running it, and close everything in finally.
 * SQL errors are logged together with lastQuery and returned as -1 or null instead of being
 * thrown. edit reads the current row through find before updating, and getMapFromRS hands a shared
 * Join iterator along a chain of DAOs to build one ModelMap per joined row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Diaspagoftadmon;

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

public class DiaspagoftadmonDao implements GenericDao<Diaspagoftadmon> {
  /**
   * Supplies a fresh connection on every call; the stored server string is passed to connect each
   * time.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared per-instance state: most operations reset it to empty and then set it to their rendered
   * SQL before executing, so after a failure it still holds the failing statement for the log
   * call.
   */
  protected String lastQuery = "";

  /**
   * Base statement for getCount(cb); criteria text is appended after it, so it must stay free of
   * its own WHERE clause.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.diaspagoftadmon";

  /**
   * Base statement for findBy(cb); criteria are appended the same way as in getCount.
   */
  private static final String FIND_BY_BASE =
      "SELECT * FROM clientes.diaspagoftadmon";

  /**
   * Placeholder order is idfichatecnica then dia, matching the bindings in find.
   */
  private static final String FIND_BY_ID =
      "SELECT * FROM clientes.diaspagoftadmon "
      +"WHERE idfichatecnica = ? AND dia = ? ";

  /**
   * There is no column list, so the eight values bind by position and create's binding order must
   * match the table's column order.
   */
  private static final String INSERT =
      "INSERT INTO clientes.diaspagoftadmon "
      +"VALUES (?,?,?,?,?,?,?,?)";

  private static final String DELETE =
      "DELETE FROM clientes.diaspagoftadmon "
      +"WHERE idfichatecnica = ? AND dia = ? ";

  /**
   * Only non-key columns are set; the two key columns come last as WHERE parameters, so edit
   * cannot move a row to a different key.
   */
  private static final String UPDATE =
      "UPDATE clientes.diaspagoftadmon SET "
      +"fechamod = ?, horamod = ?, idpersonal = ?, horariopago = ?, horariopago2 = ?, tipodia = ? "
      +"WHERE idfichatecnica = ? AND dia = ?";

  @Inject
  public DiaspagoftadmonDao(Persistencia persistencia, @Named("Server13") String server){
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Returns the SQL text of the latest operation, or after edit, the shortened statement built by
   * getShortUpdate.
   */
  public String getLastQuery() {
    return this.lastQuery;
  }

    @Override
   public long create(Diaspagoftadmon o){
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

              PreparedParams pp = new PreparedParams(ps);
        int i=1;
        // Bind order follows the positional INSERT: idfichatecnica, dia, fechamod, horamod,
        // idpersonal, horariopago, horariopago2, tipodia.
        pp.setInt(i++, o.getIdfichatecnica());
        pp.setInt(i++, o.getDia());
        // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null field is
        // passed on as null.
        pp.setDate(i++, (o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null));
        // The time columns are converted the same way, keeping the millisecond value in
        // java.sql.Time.
        pp.setTime(i++, (o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null));
        pp.setInt(i++, o.getIdpersonal());
        pp.setTime(i++, (o.getHorariopago()!=null ? new java.sql.Time(o.getHorariopago().getTime()) : null));
        pp.setTime(i++, (o.getHorariopago2()!=null ? new java.sql.Time(o.getHorariopago2().getTime()) : null));
        pp.setInt(i++, o.getTipodia());

            // Rendered before execution, so a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught, because the try block returns on success.
        return -1;
    }

    @Override
    public  int edit(Diaspagoftadmon obj){
        lastQuery = "";

        // find opens and closes its own connection, so the lookup and the update run on two
        // separate connections.
        Diaspagoftadmon original = this.find(obj);
        if (original != null) {
            Diaspagoftadmon o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(UPDATE);

              PreparedParams pp = new PreparedParams(ps);
        int i=1;
            // Bindings follow the UPDATE placeholders: six SET values first, then the key pair for
            // the WHERE clause.
            pp.setDate(i++, (o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setTime(i++, (o.getHorariopago()!=null ? new java.sql.Time(o.getHorariopago().getTime()) : null));
            pp.setTime(i++, (o.getHorariopago2()!=null ? new java.sql.Time(o.getHorariopago2().getTime()) : null));
            pp.setInt(i++, o.getTipodia());

            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getDia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );
            int key = ps.executeUpdate();
            // executeUpdate returns zero or more rows, so after any successful run lastQuery is
            // replaced by the change-only text. That text is empty when obj matches the stored
            // row.
            if(key >= 0){
              lastQuery = this.getShortUpdate(original, o);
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

        // Reached when find returned null or when the update threw an SQLException.
        return -1;
    }

    @Override
    public  int remove (Diaspagoftadmon o){
       lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(DELETE);

              PreparedParams pp = new PreparedParams(ps);
        int i=1;
          pp.setInt(i++, o.getIdfichatecnica());
     	  pp.setInt(i++, o.getDia());
        

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );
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
    public  Diaspagoftadmon find(Diaspagoftadmon o){
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
        int i=1;
            pp.setInt(i++, o.getIdfichatecnica());
     	  pp.setInt(i++, o.getDia());
        

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );
            rs = ps.executeQuery();

            // A missing row returns null directly; the finally block still closes the resources.
            if (!rs.next()) {
                return null;
            }

            // The parameter is reassigned, so the caller's object is never modified.
            o = this.getEntityFromRS(rs);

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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        //Validar si JoinBuilder es nulo
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap>list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values. With no values, the
                // criteria text is appended exactly as it is, so it must supply its own keywords
                // and spacing.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
                }
            }

            // Values bind to placeholders in list order, starting at index 1.
            int i=1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is created for every row so that each row's DAO chain starts
                // again at the first Join; the column index starts at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }


        } catch (Exception ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning null rather than an empty list lets callers tell a failed query apart from
            // one with no matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Diaspagoftadmon> findBy(CriteriaBuilder cb) {
       lastQuery = "";
       Diaspagoftadmon o = null;
        List<Diaspagoftadmon>list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {

            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
               // Here too, WHERE is added only when the values list is non-empty; otherwise the
               // criteria text is appended directly after the table name.
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                  ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());
               } else {
                  ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
               }
            }

              int i=1;
               if(cb != null) {
                  if(cb.getValuesList() != null) {
                      for(Object value : cb.getValuesList() ) {
                          ps.setObject(i++, value);
                      }
                      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                  } else {
                     lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                  }
               } else {
                  lastQuery = FIND_BY_BASE;
               }

            rs = ps.executeQuery();

            while (rs.next()) {
                 o = this.getEntityFromRS(rs);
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
    public List<Diaspagoftadmon> findAll() {
        // Passing null makes findBy run the bare SELECT * with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
                }
            }

            int i=1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // Only the first row is read; if there is none, rows keeps its initial 0.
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
    public int getCount(CriteriaBuilder cb){
       // Counts with GET_COUNT as the base, filtered by cb when it is non-null.
       return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        // A null criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
      PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
   public  Diaspagoftadmon getEntityFromRS(ResultSet rs) throws SQLException {
        Diaspagoftadmon o = null;
        if (rs != null) {
            o = new Diaspagoftadmon();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setDia(rs.getInt("dia"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHorariopago(rs.getTime("horariopago"));
            o.setHorariopago2(rs.getTime("horariopago2"));
            o.setTipodia(rs.getInt("tipodia"));
            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
  ModelMap mc = null;
       Diaspagoftadmon o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
               alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

         o = new Diaspagoftadmon();
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // Columns are read by aliased name, so index is not used to read them. It is only
            // advanced once per column, eight in total, and passed on to the next DAO.
            index++;
     	  o.setDia(rs.getInt(alias + ".dia"));
            index++;
     	  o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
     	  o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
     	  o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
     	  o.setHorariopago(rs.getTime(alias + ".horariopago"));
            index++;
     	  o.setHorariopago2(rs.getTime(alias + ".horariopago2"));
            index++;
     	  o.setTipodia(rs.getInt(alias + ".tipodia"));
            // Comprueba si hay más dao's para hacer los join
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class; without one the whole findBy
                // call fails and returns null.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector by class, so it receives its own injected
                // dependencies.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
               // The end of the chain creates the single map that every earlier DAO then adds its
               // model to.
               mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ, and is used just
     * for lastQuery, never executed. int fields are compared with !=. Nullable dates and times
     * count as changed when before is non-null and not equal to after, or when exactly one side is
     * null; both null counts as unchanged.
     */
    private String getShortUpdate(Diaspagoftadmon before, Diaspagoftadmon after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<Object>();
      String temp = "UPDATE clientes.diaspagoftadmon SET ";
          if(before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
          }
          if(before.getDia() != after.getDia()) {
            temp += "dia = ?, ";
            lista.add(after.getDia());
          }
          // If before is non-null, equals decides, and a null after counts as different. The
          // else-if catches a null before with a non-null after, because the references then
          // differ.
          if(before.getFechamod() != null &&  !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
          } else if(before.getFechamod() != after.getFechamod()) {
            if(before.getFechamod() == null || after.getFechamod() == null) {
              temp += "fechamod = ?, ";
              lista.add(after.getFechamod());
            }
          }
          if(before.getHoramod() != null &&  !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
          } else if(before.getHoramod() != after.getHoramod()) {
            if(before.getHoramod() == null || after.getHoramod() == null) {
              temp += "horamod = ?, ";
              lista.add(after.getHoramod());
            }
          }
          if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
          }
          if(before.getHorariopago() != null &&  !before.getHorariopago().equals(after.getHorariopago())) {
            temp += "horariopago = ?, ";
            lista.add(after.getHorariopago());
          } else if(before.getHorariopago() != after.getHorariopago()) {
            if(before.getHorariopago() == null || after.getHorariopago() == null) {
              temp += "horariopago = ?, ";
              lista.add(after.getHorariopago());
            }
          }
          if(before.getHorariopago2() != null &&  !before.getHorariopago2().equals(after.getHorariopago2())) {
            temp += "horariopago2 = ?, ";
            lista.add(after.getHorariopago2());
          } else if(before.getHorariopago2() != after.getHorariopago2()) {
            if(before.getHorariopago2() == null || after.getHorariopago2() == null) {
              temp += "horariopago2 = ?, ";
              lista.add(after.getHorariopago2());
            }
          }
          if(before.getTipodia() != after.getTipodia()) {
            temp += "tipodia = ?, ";
            lista.add(after.getTipodia());
          }
          // An unchanged prefix means no column differed, so the empty string is returned.
          if(!temp.equals("UPDATE clientes.diaspagoftadmon SET ")) {
            // Strips the trailing ", ". For example, if only horariopago changed, the result is
            // "UPDATE clientes.diaspagoftadmon SET horariopago = ? WHERE idfichatecnica = ? AND
            // dia = ?" with three values, rendered by DBUtils.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfichatecnica = ? AND dia = ?";
            lista.add(after.getIdfichatecnica());
            lista.add(after.getDia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
          }
          return "";
    }
}
