/*
 * Maps the talones.reporteguiasviaje table, keyed by no_guia, to Reporteguiasviaje objects and to
 * ModelMap rows built from joined queries. Each data method opens its own connection through
 * persistencia for the injected server name, binds values positionally, runs one statement and
 * closes the statement, result set and connection in a finally block. Most of them store the
 * rendered SQL in lastQuery before running it, so the text is available to the error log and,
 * through getLastQuery, to the caller. SQL errors are logged and become sentinel returns: -1 for
 * counts and writes, null for lookups and lists. edit depends on find for the stored row and on
 * getShortUpdate to turn the change into a loggable statement.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteguiasviaje;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ReporteguiasviajeDao implements GenericDao<Reporteguiasviaje> {
    
    /**
     * Supplies a fresh connection on every call; no connection is kept open between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, so all statements of this instance go to
     * the same target.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement. Every method except getCurrentDate and the two
     * delegating getCount overloads resets it at entry, and the delegating methods reach code that
     * does, so the value describes only the last call made on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * Base text for getCount(cb); criteria text is appended directly after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteguiasviaje";
    /**
     * Base text for findBy(cb) and findAll. Rows read from it are mapped by getEntityFromRS with
     * bare column names.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteguiasviaje";
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteguiasviaje WHERE no_guia = ? ";
    /**
     * Has no column list, so the placeholders fill the table's columns in table order. create
     * binds 40 values, starting with no_guia, and that order has to match the table's column order
     * exactly.
     */
    private static final String INSERT = "INSERT INTO talones.reporteguiasviaje VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteguiasviaje WHERE no_guia = ? ";
    /**
     * no_guia is the only column left out of SET. Its value is bound last, for the WHERE clause,
     * so edit cannot change a guide's key.
     */
    private static final String UPDATE = "UPDATE talones.reporteguiasviaje SET idviaje = ?, idoficinaviaje = ?, talones = ?, talonesentregados = ?, bultos = ?, noeconomico = ?, idoficina = ?, idoperador = ?, fecha = ?, idorigen = ?, iddestino = ?, flete = ?, fleteoperador = ?, tipoguia = ?, totalreal = ?, totalcalculado = ?, tipodestino = ?, seguro = ?, capufe = ?, recoleccion = ?, entrega = ?, maniobras = ?, cdp = ?, ferry = ?, descuento = ?, olrvc = ?, otros = ?, gps = ?, subtotal = ?, iva = ?, retenciones = ?, otraslineas = ?, talonesocurre = ?, afectaventa = ?, talonesconexion = ?, talonesdistribucion = ?, importedistribucion = ?, importeocurre = ?, importeconexion = ? WHERE no_guia = ?";
    
    /**
     * Guice supplies the persistence helper and the string bound under the given name. That string
     * becomes the server passed to every connect call.
     */
    @Inject
    public ReporteguiasviajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Callers should read this right after the call they care about, since the next call on this
     * instance overwrites it. After a successful edit it holds the changed-columns statement from
     * getShortUpdate, or an empty string if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    @Override
    public long create(Reporteguiasviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The bind order from here down must follow INSERT's column order, because INSERT
            // lists no column names.
            pp.setString(i++, o.getNo_guia());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getTalones());
            pp.setInt(i++, o.getTalonesentregados());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            // Converts the java.util.Date from the model into java.sql.Date through its
            // millisecond value. This drops the time of day when stored as a DATE. A null fecha is
            // bound as null instead of throwing.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdorigen());
            pp.setString(i++, o.getIddestino());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteoperador());
            pp.setInt(i++, o.getTipoguia());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotalcalculado());
            pp.setInt(i++, o.getTipodestino());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOlrvc());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getGps());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetenciones());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setInt(i++, o.getTalonesocurre());
            pp.setInt(i++, o.getAfectaventa());
            pp.setInt(i++, o.getTalonesconexion());
            pp.setInt(i++, o.getTalonesdistribucion());
            pp.setDouble(i++, o.getImportedistribucion());
            pp.setDouble(i++, o.getImporteocurre());
            pp.setDouble(i++, o.getImporteconexion());
            // Rendered before the statement runs so that, if executeUpdate fails, the log call in
            // the catch block shows the full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
           DBUtils.close(rs);
           DBUtils.close(ps);
           DBUtils.close(conn);
        }
        // Reached only after the catch block, so -1 always means the insert failed with an
        // SQLException.
        return -1;
    }
    @Override
    public int edit(Reporteguiasviaje obj) {
        lastQuery = "";
        Reporteguiasviaje o = obj;
        // Reads the stored row first, on a separate connection, for two reasons: to skip the
        // update when the key does not exist, and to keep the old values for the diff written to
        // lastQuery afterwards. find also overwrites lastQuery with its own SELECT text.
        Reporteguiasviaje original = find(obj);
        if(original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // These 39 binds follow the SET order of UPDATE, which differs from INSERT order
                // because no_guia is missing. Inserting or moving a line shifts every later
                // column.
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getTalones());
                pp.setInt(i++, o.getTalonesentregados());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdoperador());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getIdorigen());
                pp.setString(i++, o.getIddestino());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getFleteoperador());
                pp.setInt(i++, o.getTipoguia());
                pp.setDouble(i++, o.getTotalreal());
                pp.setDouble(i++, o.getTotalcalculado());
                pp.setInt(i++, o.getTipodestino());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getOlrvc());
                pp.setDouble(i++, o.getOtros());
                pp.setDouble(i++, o.getGps());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetenciones());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setInt(i++, o.getTalonesocurre());
                pp.setInt(i++, o.getAfectaventa());
                pp.setInt(i++, o.getTalonesconexion());
                pp.setInt(i++, o.getTalonesdistribucion());
                pp.setDouble(i++, o.getImportedistribucion());
                pp.setDouble(i++, o.getImporteocurre());
                pp.setDouble(i++, o.getImporteconexion());
                
                // Binds the key as the 40th parameter, the WHERE placeholder.
                pp.setString(i++, o.getNo_guia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs whenever the
                // update returns normally. Even when zero rows matched, lastQuery is replaced by
                // the diff against the row read earlier.
                if(key >= 0) {
                    // If only flete changed from 100.0 to 120.0, lastQuery becomes the rendered
                    // form of "UPDATE talones.reporteguiasviaje SET flete = ? WHERE no_guia = ?"
                    // filled with 120.0 and the guide number. If no field differs, lastQuery
                    // becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
               LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            } finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
            }
        }
        return -1;
    }
    @Override
    public int remove(Reporteguiasviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
           DBUtils.close(rs);
           DBUtils.close(ps);
           DBUtils.close(conn);
        }
        return -1;
    }
    @Override
    public Reporteguiasviaje find(Reporteguiasviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
           pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Moves the cursor to the first row, which getEntityFromRS requires. Any further rows
            // with the same key are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
           return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
           // With no criteria, the join builder's text is the whole statement.
           if(cb == null) {
              ps = conn.prepareStatement(jb.toString());
           } else {
              // Only criteria that carry bound values get " WHERE " in front. Otherwise the
              // criteria text is appended right after the join text, so any keyword or spacing it
              // needs must come from the criteria itself.
              if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
              } else {
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
              }
           }
           int i = 1;
           if(cb != null) {
               if(cb.getValuesList() != null) {
                  // Values are bound in list order starting at parameter 1, so the order of the
                  // list must match the order of the placeholders in getPreparedCriteria.
                  for (Object value : cb.getValuesList()) {
                     ps.setObject(i++, value);
                  }
                  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
               } else {
                  lastQuery = jb.toString() + cb.getPreparedCriteria();
               }
           } else {
              lastQuery = jb.toString();
           }
           rs = ps.executeQuery();
           while (rs.next()) {
              // Each row gets a fresh iterator over the join list and a start index of 1. With
              // actual set to null, the first join supplies this DAO's alias and the later joins
              // are handed on down the chain.
              mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
              if(mm != null) {
                 list.add(mm);
              }
           }
           return list;
        } catch (Exception ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
           return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
    }
    @Override
    public  List<Reporteguiasviaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reporteguiasviaje o = null;
        List<Reporteguiasviaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
           if(cb == null) {
              // A null cb selects the whole table. findAll relies on this.
              ps = conn.prepareStatement(FIND_BY_BASE);
           } else {
              if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
              } else {
                 ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
              }
           }
           int i = 1;
           if(cb != null ) {
               if(cb.getValuesList() != null) {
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
           rs = ps.executeQuery();
           while (rs.next()) {
              o = getEntityFromRS(rs);
              if(o != null) {
                 list.add(o);
              }
           }
           return list;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
           return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
    }
    @Override
    public List<Reporteguiasviaje> findAll() {
        // Passing null skips every criteria branch, so this runs FIND_BY_BASE unfiltered.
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
           if(cb == null) {
              ps = conn.prepareStatement(query);
           } else {
              if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
              } else {
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
              }
           }
           int i = 1;
           if(cb != null ) {
               if(cb.getValuesList() != null) {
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
           // A COUNT(*) query always yields one row. The check only matters for custom query text
           // that can return none, in which case rows stays 0.
           if (rs.next()) {
              rows =  rs.getInt(1);
           }
           return rows;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
           return -1;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, under the given criteria. A null cb counts them all.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public Reporteguiasviaje getEntityFromRS(ResultSet rs) throws SQLException {
        Reporteguiasviaje  o = null;
        if (rs != null) {
            o = new Reporteguiasviaje();
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setTalones(rs.getInt("talones"));
            o.setTalonesentregados(rs.getInt("talonesentregados"));
            o.setBultos(rs.getInt("bultos"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            // fecha is read as java.sql.Date, so any time-of-day part stored in the column is not
            // kept.
            o.setFecha(rs.getDate("fecha"));
            o.setIdorigen(rs.getString("idorigen"));
            o.setIddestino(rs.getString("iddestino"));
            o.setFlete(rs.getDouble("flete"));
            o.setFleteoperador(rs.getDouble("fleteoperador"));
            o.setTipoguia(rs.getInt("tipoguia"));
            o.setTotalreal(rs.getDouble("totalreal"));
            o.setTotalcalculado(rs.getDouble("totalcalculado"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFerry(rs.getDouble("ferry"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOlrvc(rs.getDouble("olrvc"));
            o.setOtros(rs.getDouble("otros"));
            o.setGps(rs.getDouble("gps"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetenciones(rs.getDouble("retenciones"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setTalonesocurre(rs.getInt("talonesocurre"));
            o.setAfectaventa(rs.getInt("afectaventa"));
            o.setTalonesconexion(rs.getInt("talonesconexion"));
            o.setTalonesdistribucion(rs.getInt("talonesdistribucion"));
            o.setImportedistribucion(rs.getDouble("importedistribucion"));
            o.setImporteocurre(rs.getDouble("importeocurre"));
            o.setImporteconexion(rs.getDouble("importeconexion"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reporteguiasviaje o = null;
        if (rs != null && join!= null) {
            String alias = null;
            if(actual != null) {
               alias = actual.getAlias();
            } else {
               // If the iterator is already empty and actual is null, alias stays null and every
               // column label below starts with "null.".
               if(join.hasNext()) {
                  Join j = join.next();
                  alias = j.getAlias();
               }
            }
            o = new Reporteguiasviaje();
            // Each read moves index forward by one, 40 in all. index is never used to read a
            // column here; it is only passed on to the next DAO in the chain.
            o.setNo_guia(rs.getString(alias + ".no_guia"));index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));index++;
            o.setTalones(rs.getInt(alias + ".talones"));index++;
            o.setTalonesentregados(rs.getInt(alias + ".talonesentregados"));index++;
            o.setBultos(rs.getInt(alias + ".bultos"));index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));index++;
            o.setFecha(rs.getDate(alias + ".fecha"));index++;
            o.setIdorigen(rs.getString(alias + ".idorigen"));index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));index++;
            o.setFlete(rs.getDouble(alias + ".flete"));index++;
            o.setFleteoperador(rs.getDouble(alias + ".fleteoperador"));index++;
            o.setTipoguia(rs.getInt(alias + ".tipoguia"));index++;
            o.setTotalreal(rs.getDouble(alias + ".totalreal"));index++;
            o.setTotalcalculado(rs.getDouble(alias + ".totalcalculado"));index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));index++;
            o.setOlrvc(rs.getDouble(alias + ".olrvc"));index++;
            o.setOtros(rs.getDouble(alias + ".otros"));index++;
            o.setGps(rs.getDouble(alias + ".gps"));index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));index++;
            o.setIva(rs.getDouble(alias + ".iva"));index++;
            o.setRetenciones(rs.getDouble(alias + ".retenciones"));index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));index++;
            o.setTalonesocurre(rs.getInt(alias + ".talonesocurre"));index++;
            o.setAfectaventa(rs.getInt(alias + ".afectaventa"));index++;
            o.setTalonesconexion(rs.getInt(alias + ".talonesconexion"));index++;
            o.setTalonesdistribucion(rs.getInt(alias + ".talonesdistribucion"));index++;
            o.setImportedistribucion(rs.getDouble(alias + ".importedistribucion"));index++;
            o.setImporteocurre(rs.getDouble(alias + ".importeocurre"));index++;
            o.setImporteconexion(rs.getDouble(alias + ".importeconexion"));index++;
            // Chain example with joins [this table as "r", another as "o"]: the call from findBy
            // takes "r" and reads the r.* columns. It then takes the "o" join, gets that DAO from
            // the injector and calls it with actual set to the "o" join and index 41. That call
            // finds no further join, creates the empty ModelMap and adds its model under "o".
            // Control returns here, where "r" is added to the same map.
            if(join.hasNext()) {
               Join j = join.next();
               if(j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
               }
               // Resolves the join's DAO class through the shared injector. Each row therefore
               // goes through the injector once per later join.
               GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
               ModelMap mj = dao.getMapFromRS(rs, index, join, j);
               mc = mj;
            } else {
               // Only the last DAO in a chain creates the map. Earlier links reuse the map
               // returned from deeper calls and add their own model to it.
               mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
   
   // Builds a loggable UPDATE containing only the columns that changed between both objects.
   private String getShortUpdate(Reporteguiasviaje before, Reporteguiasviaje after) throws SQLException {
      // lista collects the new values in the same order their placeholders are appended, so the
      // rendering below pairs each ? with the right value.
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE talones.reporteguiasviaje SET ";
      // Strings are compared with equals called on the old value. Primitive numbers are compared
      // with !=, so doubles count as changed on any difference, however small.
      if(!before.getNo_guia().equals(after.getNo_guia())) {
         temp += "no_guia = ?, ";
         lista.add(after.getNo_guia());
      }
      if(before.getIdviaje() != after.getIdviaje()) {
         temp += "idviaje = ?, ";
         lista.add(after.getIdviaje());
      }
      if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
         temp += "idoficinaviaje = ?, ";
         lista.add(after.getIdoficinaviaje());
      }
      if(before.getTalones() != after.getTalones()) {
         temp += "talones = ?, ";
         lista.add(after.getTalones());
      }
      if(before.getTalonesentregados() != after.getTalonesentregados()) {
         temp += "talonesentregados = ?, ";
         lista.add(after.getTalonesentregados());
      }
      if(before.getBultos() != after.getBultos()) {
         temp += "bultos = ?, ";
         lista.add(after.getBultos());
      }
      if(!before.getNoeconomico().equals(after.getNoeconomico())) {
         temp += "noeconomico = ?, ";
         lista.add(after.getNoeconomico());
      }
      if(!before.getIdoficina().equals(after.getIdoficina())) {
         temp += "idoficina = ?, ";
         lista.add(after.getIdoficina());
      }
      if(before.getIdoperador() != after.getIdoperador()) {
         temp += "idoperador = ?, ";
         lista.add(after.getIdoperador());
      }
      // fecha is the only field compared with null handling in both directions. An old non-null
      // date differs when the new one is unequal or null. The else branch catches an old null with
      // a new non-null date. Both null compare equal through != and are skipped.
      if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
         temp += "fecha = ?, ";
         lista.add(after.getFecha());
      } else {
         if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
         }
      }
      if(!before.getIdorigen().equals(after.getIdorigen())) {
         temp += "idorigen = ?, ";
         lista.add(after.getIdorigen());
      }
      if(!before.getIddestino().equals(after.getIddestino())) {
         temp += "iddestino = ?, ";
         lista.add(after.getIddestino());
      }
      if(before.getFlete() != after.getFlete()) {
         temp += "flete = ?, ";
         lista.add(after.getFlete());
      }
      if(before.getFleteoperador() != after.getFleteoperador()) {
         temp += "fleteoperador = ?, ";
         lista.add(after.getFleteoperador());
      }
      if(before.getTipoguia() != after.getTipoguia()) {
         temp += "tipoguia = ?, ";
         lista.add(after.getTipoguia());
      }
      if(before.getTotalreal() != after.getTotalreal()) {
         temp += "totalreal = ?, ";
         lista.add(after.getTotalreal());
      }
      if(before.getTotalcalculado() != after.getTotalcalculado()) {
         temp += "totalcalculado = ?, ";
         lista.add(after.getTotalcalculado());
      }
      if(before.getTipodestino() != after.getTipodestino()) {
         temp += "tipodestino = ?, ";
         lista.add(after.getTipodestino());
      }
      if(before.getSeguro() != after.getSeguro()) {
         temp += "seguro = ?, ";
         lista.add(after.getSeguro());
      }
      if(before.getCapufe() != after.getCapufe()) {
         temp += "capufe = ?, ";
         lista.add(after.getCapufe());
      }
      if(before.getRecoleccion() != after.getRecoleccion()) {
         temp += "recoleccion = ?, ";
         lista.add(after.getRecoleccion());
      }
      if(before.getEntrega() != after.getEntrega()) {
         temp += "entrega = ?, ";
         lista.add(after.getEntrega());
      }
      if(before.getManiobras() != after.getManiobras()) {
         temp += "maniobras = ?, ";
         lista.add(after.getManiobras());
      }
      if(before.getCdp() != after.getCdp()) {
         temp += "cdp = ?, ";
         lista.add(after.getCdp());
      }
      if(before.getFerry() != after.getFerry()) {
         temp += "ferry = ?, ";
         lista.add(after.getFerry());
      }
      if(before.getDescuento() != after.getDescuento()) {
         temp += "descuento = ?, ";
         lista.add(after.getDescuento());
      }
      if(before.getOlrvc() != after.getOlrvc()) {
         temp += "olrvc = ?, ";
         lista.add(after.getOlrvc());
      }
      if(before.getOtros() != after.getOtros()) {
         temp += "otros = ?, ";
         lista.add(after.getOtros());
      }
      if(before.getGps() != after.getGps()) {
         temp += "gps = ?, ";
         lista.add(after.getGps());
      }
      if(before.getSubtotal() != after.getSubtotal()) {
         temp += "subtotal = ?, ";
         lista.add(after.getSubtotal());
      }
      if(before.getIva() != after.getIva()) {
         temp += "iva = ?, ";
         lista.add(after.getIva());
      }
      if(before.getRetenciones() != after.getRetenciones()) {
         temp += "retenciones = ?, ";
         lista.add(after.getRetenciones());
      }
      if(before.getOtraslineas() != after.getOtraslineas()) {
         temp += "otraslineas = ?, ";
         lista.add(after.getOtraslineas());
      }
      if(before.getTalonesocurre() != after.getTalonesocurre()) {
         temp += "talonesocurre = ?, ";
         lista.add(after.getTalonesocurre());
      }
      if(before.getAfectaventa() != after.getAfectaventa()) {
         temp += "afectaventa = ?, ";
         lista.add(after.getAfectaventa());
      }
      if(before.getTalonesconexion() != after.getTalonesconexion()) {
         temp += "talonesconexion = ?, ";
         lista.add(after.getTalonesconexion());
      }
      if(before.getTalonesdistribucion() != after.getTalonesdistribucion()) {
         temp += "talonesdistribucion = ?, ";
         lista.add(after.getTalonesdistribucion());
      }
      if(before.getImportedistribucion() != after.getImportedistribucion()) {
         temp += "importedistribucion = ?, ";
         lista.add(after.getImportedistribucion());
      }
      if(before.getImporteocurre() != after.getImporteocurre()) {
         temp += "importeocurre = ?, ";
         lista.add(after.getImporteocurre());
      }
      if(before.getImporteconexion() != after.getImporteconexion()) {
         temp += "importeconexion = ?, ";
         lista.add(after.getImporteconexion());
      }
      // Each included column leaves a trailing ", ". Dropping the last two characters turns "SET
      // flete = ?, iva = ?, " into "SET flete = ?, iva = ?" before the WHERE clause is added.
      if(!temp.equals("UPDATE talones.reporteguiasviaje SET ")){
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE no_guia = ?";
         // The key for the WHERE clause is taken from after, which is the same key edit used to
         // find before.
         lista.add(after.getNo_guia());
      } else {
         // Returned when no field differs. edit then stores an empty lastQuery.
         return "";
      }
      return DBUtils.getQueryFromprepareStatement(temp, lista);
   }
}
