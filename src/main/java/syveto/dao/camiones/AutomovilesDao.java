/*
 * Maps rows of the camiones.automoviles table to Automoviles objects over JDBC, covering insert,
 * full update, delete, lookup by id, criteria and join queries, counts, and reading the database
 * clock. Each statement-running method opens its own connection from the injected Persistencia for
 * the configured server, binds parameters by position, and closes the statement, result set and
 * connection in a finally block. Most of these methods first clear lastQuery, then store the SQL
 * rendered with its values, so a failure log or a later caller can see what was run; edit instead
 * leaves a statement listing only the columns that changed. SQL errors are logged and turned into
 * -1 or null rather than thrown. Join queries chain getMapFromRS across DAOs through one shared
 * Join iterator, and each DAO adds its entity to a single ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Automoviles;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class AutomovilesDao implements GenericDao<Automoviles>{
    
    /**
     * Source of connections; every method asks it for a fresh one with connect(server) and closes
     * it itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Last statement text with its parameter values filled in. It is shared by all methods of this
     * instance, so concurrent calls on one DAO overwrite each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * Default query for getCount(cb); any criteria are appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.automoviles";
    /**
     * Base for findBy(cb); criteria with values are appended after " WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.automoviles";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.automoviles WHERE idautomovil = ? ";
    /**
     * 25 placeholders with no column list, so create must bind the values in the table's physical
     * column order.
     */
    private static final String INSERT = "INSERT INTO camiones.automoviles VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.automoviles WHERE idautomovil = ? ";
    /**
     * 24 SET placeholders followed by the id in the WHERE clause; idautomovil itself is never
     * written by this statement.
     */
    private static final String UPDATE = "UPDATE camiones.automoviles SET noserie = ?, seriemotor = ?, placas = ?, modelo = ?, marca = ?, tipoauto = ?, nopuertas = ?, color = ?, fechaalta = ?, idpersonal = ?, idoficina = ?, uso = ?, status = ?, foto = ?, fechafoto = ?, fechacompra = ?, preciocompra = ?, altapor = ?, clave_cas = ?, dueno = ?, cobroa = ?, fechamod = ?, horamod = ?, idsubmarca = ? WHERE idautomovil = ?";

    
    @Inject
    public AutomovilesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the changed-columns statement, or "" when no column differed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }    
    
    /**
     * Binds every field of o, the id included, in column order and runs the insert. It returns the
     * affected-row count from executeUpdate widened to long, or -1 on SQLException.
     */
    @Override
    public long create(Automoviles o) {
        // Cleared first so that, if prepareStatement throws, the error log shows an empty query
        // rather than the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based. Each i++ ties a bind to the next placeholder, so adding
            // or removing one line shifts every later column.
            int i = 1;
            pp.setInt(i++, o.getIdautomovil());
            pp.setString(i++, o.getNoserie());
            pp.setString(i++, o.getSeriemotor());
            pp.setString(i++, o.getPlacas());
            pp.setInt(i++, o.getModelo());
            pp.setString(i++, o.getMarca());
            pp.setInt(i++, o.getTipoauto());
            pp.setInt(i++, o.getNopuertas());
            pp.setString(i++, o.getColor());
            // The millisecond value is copied into java.sql.Date for setDate; a null date binds as
            // SQL NULL. The other date columns and horamod, which uses java.sql.Time, follow the
            // same pattern.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getUso());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getFoto());
            pp.setDate(i++, o.getFechafoto() != null ? new Date(o.getFechafoto().getTime()) : null);
            pp.setDate(i++, o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
            pp.setDouble(i++, o.getPreciocompra());
            pp.setInt(i++, o.getAltapor());
            pp.setString(i++, o.getClave_cas());
            pp.setInt(i++, o.getDueno());
            pp.setInt(i++, o.getCobroa());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdsubmarca());

            // Rendered before execution so that a failing executeUpdate is logged with the full
            // statement and its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 separates failure from a legitimate count of 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first with find. If that row is missing or the lookup fails, it returns
     * -1 without updating. Otherwise it writes all 24 columns for obj's id, and on success
     * replaces lastQuery with the diff built by getShortUpdate.
     */
    @Override
    public int edit(Automoviles obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. The before-image
        // therefore comes from a separate round trip made before the update.
        Automoviles original = find(obj);
        if(original == null) return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Automoviles o = obj;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoserie());
            pp.setString(i++, o.getSeriemotor());
            pp.setString(i++, o.getPlacas());
            pp.setInt(i++, o.getModelo());
            pp.setString(i++, o.getMarca());
            pp.setInt(i++, o.getTipoauto());
            pp.setInt(i++, o.getNopuertas());
            pp.setString(i++, o.getColor());
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getUso());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getFoto());
            pp.setDate(i++, o.getFechafoto() != null ? new Date(o.getFechafoto().getTime()) : null);
            pp.setDate(i++, o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
            pp.setDouble(i++, o.getPreciocompra());
            pp.setInt(i++, o.getAltapor());
            pp.setString(i++, o.getClave_cas());
            pp.setInt(i++, o.getDueno());
            pp.setInt(i++, o.getCobroa());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdsubmarca());

            // The 25th placeholder is the WHERE id, so it must stay after all SET values.
            pp.setInt(i++, o.getIdautomovil());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            // Any non-negative count, including 0, counts as success here. For example, if only
            // placas changed, lastQuery becomes the rendered "UPDATE camiones.automoviles SET
            // placas = ? WHERE idautomovil = ?" with the new plate and the id.
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }


    }

    /**
     * Deletes by idautomovil alone and ignores every other field of o. It returns the number of
     * rows removed, which is 0 when the id is absent, or -1 on SQLException.
     */
    @Override
    public int remove(Automoviles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautomovil());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o's idautomovil is used. The method returns a new Automoviles built from the first
     * matching row, or null when there is no row or when an SQLException occurs. Reassigning o
     * does not change the caller's object.
     */
    @Override
    public Automoviles find(Automoviles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautomovil());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
     * Runs the join SQL produced by jb's toString plus optional criteria, and maps each row
     * through the chained getMapFromRS calls. A null jb returns an empty list without touching the
     * database and leaves lastQuery unchanged. Any exception, including the reflective and runtime
     * ones getMapFromRS can throw, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if(jb == null) return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes are possible. With no criteria, the bare join text is used. With values
            // present, the text becomes join + " WHERE " + prepared criteria; for example, values
            // [5] and criteria "a.idautomovil = ?" give "<join> WHERE a.idautomovil = ?". With a
            // null or empty value list, the criteria text is appended directly, so it must supply
            // its own spacing and keywords.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            // Values are bound in list order to placeholders 1..n, so the list order must match
            // the order of the ? marks in getPreparedCriteria.
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList())
                        ps.setObject(i++, o);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row so that each row's chain starts again at
                // the first join. Mapping starts with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
     * Same three query shapes as the join variant, but on FIND_BY_BASE, with each row turned into
     * an entity by getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Automoviles> findBy(CriteriaBuilder cb) {
        
        lastQuery = "";
        Automoviles o = null;
        List<Automoviles> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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
     * A null builder takes the no-criteria branch, so this runs the plain SELECT * over the whole
     * table.
     */
    @Override
    public List<Automoviles> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a SELECT whose first column of the first row holds the count. Criteria are
     * appended using the same three shapes as findBy. The method returns 0 when no row comes back
     * and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList())
                        ps.setObject(i++, o);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;
            
            rs = ps.executeQuery();
            // Only column 1 of the first row is read; any further rows or columns are ignored.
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
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of camiones.automoviles, filtered by cb when it is non-null.
        return getCount(cb, GET_COUNT);
    }    

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server's
     * clock and not the JVM's. It does not touch lastQuery and logs the literal query on failure.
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
            // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so no
            // conversion is needed.
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Reads the row the cursor currently points at, by unqualified column name, so the caller must
     * already have called next(). A null rs gives null. Following JDBC rules, SQL NULL in an int
     * or double column becomes 0, while dates and strings stay null.
     */
    @Override
    public Automoviles getEntityFromRS(ResultSet rs) throws SQLException
    {
        Automoviles o = null;
        if(rs != null) {
            o = new Automoviles();
            o.setIdautomovil(rs.getInt("idautomovil"));
            o.setNoserie(rs.getString("noserie"));
            o.setSeriemotor(rs.getString("seriemotor"));
            o.setPlacas(rs.getString("placas"));
            o.setModelo(rs.getInt("modelo"));
            o.setMarca(rs.getString("marca"));
            o.setTipoauto(rs.getInt("tipoauto"));
            o.setNopuertas(rs.getInt("nopuertas"));
            o.setColor(rs.getString("color"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setUso(rs.getString("uso"));
            o.setStatus(rs.getInt("status"));
            o.setFoto(rs.getString("foto"));
            o.setFechafoto(rs.getDate("fechafoto"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setPreciocompra(rs.getDouble("preciocompra"));
            o.setAltapor(rs.getInt("altapor"));
            o.setClave_cas(rs.getString("clave_cas"));
            o.setDueno(rs.getInt("dueno"));
            o.setCobroa(rs.getInt("cobroa"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdsubmarca(rs.getInt("idsubmarca"));
            return o;
        } else return null;
    }
    
    
    /**
     * Fills one Automoviles from columns qualified as alias.column. On the first call, actual is
     * null and the alias comes from the next Join on the iterator; inside a chain, the caller
     * passes the Join it already took. If more joins remain, it takes the next one, resolves that
     * Join's DAO through the Guice injector and recurses with the same iterator, so each DAO
     * consumes exactly one Join. The last DAO in the chain creates the ModelMap, and every level
     * adds its own model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Automoviles o = null;
        if (rs != null && join != null) {
            String alias = null;
        
            if (actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();                
                alias = j.getAlias();
            }
            
            o = new Automoviles();            
            o.setIdautomovil(rs.getInt(alias + ".idautomovil"));
            // index counts the columns consumed, 25 here, and is handed to the next DAO; the reads
            // themselves go by name, not by index. Starting at 1, the next DAO receives 26.
            ++index;
            o.setNoserie(rs.getString(alias + ".noserie"));
            ++index;
            o.setSeriemotor(rs.getString(alias + ".seriemotor"));
            ++index;
            o.setPlacas(rs.getString(alias + ".placas"));
            ++index;
            o.setModelo(rs.getInt(alias + ".modelo"));
            ++index;
            o.setMarca(rs.getString(alias + ".marca"));
            ++index;
            o.setTipoauto(rs.getInt(alias + ".tipoauto"));
            ++index;
            o.setNopuertas(rs.getInt(alias + ".nopuertas"));
            ++index;
            o.setColor(rs.getString(alias + ".color"));
            ++index;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;
            o.setUso(rs.getString(alias + ".uso"));
            ++index;
            o.setStatus(rs.getInt(alias + ".status"));
            ++index;
            o.setFoto(rs.getString(alias + ".foto"));
            ++index;
            o.setFechafoto(rs.getDate(alias + ".fechafoto"));
            ++index;
            o.setFechacompra(rs.getDate(alias + ".fechacompra"));
            ++index;
            o.setPreciocompra(rs.getDouble(alias + ".preciocompra"));
            ++index;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            ++index;
            o.setClave_cas(rs.getString(alias + ".clave_cas"));
            ++index;
            o.setDueno(rs.getInt(alias + ".dueno"));
            ++index;
            o.setCobroa(rs.getInt(alias + ".cobroa"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setIdsubmarca(rs.getInt(alias + ".idsubmarca"));
            ++index;
        
            // The order of jb's join list therefore sets both the nesting order and which alias
            // each DAO reads.
            if (join.hasNext()) {
                Join j = join.next();
            
                if(null == j.getDao())
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            
                // Cast to the raw GenericDao because the joined entity type is known only at
                // runtime from the Join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            
            // Added after the recursive call returns, so entries go in from the innermost join
            // outward, each keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for lastQuery only, an UPDATE naming just the columns whose values differ between
     * before and after; the statement is never executed. Strings are compared with the null-safe
     * Objects.equals, primitives with !=, and dates with a two-branch null check. Columns appear
     * in table order, and the id is bound last.
     */
    private String getShortUpdate(Automoviles before, Automoviles after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.automoviles SET ";
        // In edit, before was found by after's id, so this branch does not fire there.
        if (before.getIdautomovil() != after.getIdautomovil()) {
            temp += "idautomovil = ?, ";
            lista.add(after.getIdautomovil());
        }
        if (!Objects.equals(before.getNoserie(), after.getNoserie())) {
            temp += "noserie = ?, ";
            lista.add(after.getNoserie());
        }
        if (!Objects.equals(before.getSeriemotor(), after.getSeriemotor())) {
            temp += "seriemotor = ?, ";
            lista.add(after.getSeriemotor());
        }
        if (!Objects.equals(before.getPlacas(), after.getPlacas())) {
            temp += "placas = ?, ";
            lista.add(after.getPlacas());
        }
        if (before.getModelo() != after.getModelo()) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (!Objects.equals(before.getMarca(), after.getMarca())) {
            temp += "marca = ?, ";
            lista.add(after.getMarca());
        }
        if (before.getTipoauto() != after.getTipoauto()) {
            temp += "tipoauto = ?, ";
            lista.add(after.getTipoauto());
        }
        if (before.getNopuertas() != after.getNopuertas()) {
            temp += "nopuertas = ?, ";
            lista.add(after.getNopuertas());
        }
        if (!Objects.equals(before.getColor(), after.getColor())) {
            temp += "color = ?, ";
            lista.add(after.getColor());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The second covers a null before with a non-null after. When both are null,
        // neither branch fires, because before != after is false.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && ((before.getFechaalta() == null) || (after.getFechaalta() == null))) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getUso(), after.getUso())) {
            temp += "uso = ?, ";
            lista.add(after.getUso());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (!Objects.equals(before.getFoto(), after.getFoto())) {
            temp += "foto = ?, ";
            lista.add(after.getFoto());
        }
        if (before.getFechafoto() != null && !before.getFechafoto().equals(after.getFechafoto())) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        } else if (before.getFechafoto() != after.getFechafoto() && ((before.getFechafoto() == null) || (after.getFechafoto() == null))) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        }
        if (before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        } else if (before.getFechacompra() != after.getFechacompra() && ((before.getFechacompra() == null) || (after.getFechacompra() == null))) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        // Exact double comparison; any difference in the stored value, however small, lists the
        // column.
        if (before.getPreciocompra() != after.getPreciocompra()) {
            temp += "preciocompra = ?, ";
            lista.add(after.getPreciocompra());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (!Objects.equals(before.getClave_cas(), after.getClave_cas())) {
            temp += "clave_cas = ?, ";
            lista.add(after.getClave_cas());
        }
        if (before.getDueno() != after.getDueno()) {
            temp += "dueno = ?, ";
            lista.add(after.getDueno());
        }
        if (before.getCobroa() != after.getCobroa()) {
            temp += "cobroa = ?, ";
            lista.add(after.getCobroa());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdsubmarca() != after.getIdsubmarca()) {
            temp += "idsubmarca = ?, ";
            lista.add(after.getIdsubmarca());
        }
        
        // When at least one column was added, the trailing ", " (two characters) is cut off and
        // the WHERE clause is appended. For example, "...SET color = ?, " becomes "...SET color =
        // ? WHERE idautomovil = ?", with the id added as the last value.
        if (!temp.equals("UPDATE camiones.automoviles SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautomovil = ?";
            lista.add(after.getIdautomovil());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit stores "" in lastQuery.
        return "";
    }
}
