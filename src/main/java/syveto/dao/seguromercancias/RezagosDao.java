/*
 * Reads and writes rows of the seguromercancias.rezagos table as Rezagos objects through JDBC
 * prepared statements. Each public data method opens its own connection from Persistencia for the
 * injected server name and closes the connection, statement and result set in a finally block.
 * Failures are logged and reported as -1 or null instead of being thrown. The instance field
 * lastQuery is rewritten by each data call with the SQL text and its values filled in, and edit
 * replaces it with an UPDATE listing only the changed columns. The IGNORE flag chooses which
 * INSERT create runs, and the join-based findBy hands each result row down a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Rezagos;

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

public class RezagosDao implements GenericDao<Rezagos> {
    /**
     * Source of connections; every call asks it for a new connection using the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is fixed when the object is built.
     */
    protected String server;
    /**
     * Most data methods set this to "" on entry and fill it before executing, so a failure log
     * carries the statement that was being run. getCurrentDate never touches it.
     */
    protected String lastQuery="";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT. It is instance state, so it applies
     * to every later create on this object until it is changed.
     */
    protected boolean IGNORE=false;
    /**
     * Base query for the count methods; any criteria from a CriteriaBuilder are appended to it.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM seguromercancias.rezagos";
    private static final String FIND_BY_BASE="SELECT * FROM seguromercancias.rezagos";
    private static final String FIND_BY_ID="SELECT * FROM seguromercancias.rezagos WHERE idrezago = ? ";
    /**
     * There is no column list, so the values must follow the table's column order. The leading
     * null leaves idrezago for the database to assign, and create binds the other placeholders in
     * that same order.
     */
    private static final String INSERT="INSERT INTO seguromercancias.rezagos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE="INSERT IGNORE INTO seguromercancias.rezagos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM seguromercancias.rezagos WHERE idrezago = ? ";
    /**
     * The column order here must match the order of the setters in edit. The final placeholder is
     * the idrezago used to pick the row.
     */
    private static final String UPDATE="UPDATE seguromercancias.rezagos SET idfolio = ?, idoficina = ?, idpersonal = ?, estatus = ?, fecha = ?, hora = ?, idtiporezago = ?, cla_talon = ?, cla_talonenvio = ?, mercancia = ?, piezas = ?, observacionessuc = ?, tiposolicitud = ?, aprobado = ?, tiposolicitudcorp = ?, observacionescorp = ?, preciocorp = ?, idpersonalautoriza = ?, fechaaut = ?, horaaut = ?, fecha_venta = ?, notadecargo = ?, tipmerc = ?, tipotalon = ?, tipocliente = ?, perecedero = ? WHERE idrezago = ?";
                
    /**
     * Guice supplies the Persistencia and the String bound under the name "Server13".
     */
    @Inject
    public RezagosDao (Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia=persistencia;
        this.server=server;
        IGNORE=false;
    }
    
    /**
     * Returns the statement recorded by the most recent data call on this instance. After a
     * successful edit it is the reduced UPDATE from getShortUpdate, or "" if no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated idrezago. If no key row comes back, it returns the executeUpdate count
     * instead, for example 0 when nothing was inserted. On an SQLException it returns -1.
     */
    @Override
    public long create (Rezagos o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        long key;
        Connection conn=persistencia.connect(server);
        try {
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdfolio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Nullable java.util.Date values are turned into java.sql.Date or Time so the driver
            // stores only the date or only the time. A null stays null.
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdtiporezago());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonenvio());
            pp.setString(i++, o.getMercancia());
            pp.setInt(i++, o.getPiezas());
            pp.setString(i++, o.getObservacionessuc());
            pp.setInt(i++, o.getTiposolicitud());
            pp.setInt(i++, o.getAprobado());
            pp.setInt(i++, o.getTiposolicitudcorp());
            pp.setString(i++, o.getObservacionescorp());
            pp.setDouble(i++, o.getPreciocorp());
            pp.setInt(i++, o.getIdpersonalautoriza());
            pp.setDate(i++, o.getFechaaut()!=null?new java.sql.Date(o.getFechaaut().getTime()):null);
            pp.setTime(i++, o.getHoraaut()!=null?new java.sql.Time(o.getHoraaut().getTime()):null);
            pp.setDate(i++, o.getFecha_venta()!=null?new java.sql.Date(o.getFecha_venta().getTime()):null);
            pp.setString(i++, o.getNotadecargo());
            pp.setInt(i++, o.getTipmerc());
            pp.setInt(i++, o.getTipotalon());
            pp.setInt(i++, o.getTipocliente());
            pp.setInt(i++, o.getPerecedero());
            // lastQuery is rendered before execution, so the catch block can log the exact
            // statement that failed.
            if(isIGNORE()) {
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count. It is replaced only if the driver returns a
            // generated key.
            key=ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            if(rs.next()) {
                key=rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the current row with find before updating. If find returns null, because the id is
     * missing or the lookup failed, nothing is written and -1 is returned. Otherwise the return
     * value is the affected-row count, or -1 on an SQLException.
     */
    @Override
    public int edit(Rezagos obj) {
        lastQuery="";
        // find opens a separate connection and resets lastQuery. The row it reads becomes the
        // "before" side of the diff built after the update.
        Rezagos original = find(obj);
        if(original!=null) {
            Rezagos o = obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getIdfolio());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdtiporezago());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getCla_talonenvio());
                pp.setString(i++, o.getMercancia());
                pp.setInt(i++, o.getPiezas());
                pp.setString(i++, o.getObservacionessuc());
                pp.setInt(i++, o.getTiposolicitud());
                pp.setInt(i++, o.getAprobado());
                pp.setInt(i++, o.getTiposolicitudcorp());
                pp.setString(i++, o.getObservacionescorp());
                pp.setDouble(i++, o.getPreciocorp());
                pp.setInt(i++, o.getIdpersonalautoriza());
                pp.setDate(i++, o.getFechaaut()!=null?new java.sql.Date(o.getFechaaut().getTime()):null);
                pp.setTime(i++, o.getHoraaut()!=null?new java.sql.Time(o.getHoraaut().getTime()):null);
                pp.setDate(i++, o.getFecha_venta()!=null?new java.sql.Date(o.getFecha_venta().getTime()):null);
                pp.setString(i++, o.getNotadecargo());
                pp.setInt(i++, o.getTipmerc());
                pp.setInt(i++, o.getTipotalon());
                pp.setInt(i++, o.getTipocliente());
                pp.setInt(i++, o.getPerecedero());
                // Parameter 27 is the WHERE key, so obj must carry the id of the row to change.
                pp.setInt(i++, o.getIdrezago());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key=ps.executeUpdate();
                // Solo se registra el campo que se modifico
                if(key>=0) {
                    // The full UPDATE text is replaced by a statement listing only the columns
                    // that differ from the row read earlier. When nothing differs, getShortUpdate
                    // returns "".
                    lastQuery=getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Deletes by idrezago alone and ignores every other field of o. Returns the affected-row
     * count, which is 0 when no such id exists, or -1 on an SQLException.
     */
    @Override
    public int remove(Rezagos o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrezago());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o.getIdrezago() is used. The result is a new object built from the row, not the
     * argument. It returns null both when no row matches and when the query fails, so callers
     * cannot tell the two apart.
     */
    @Override
    public Rezagos find(Rezagos o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrezago());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if (rs.next()) {
                o=getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by the JoinBuilder and maps each row into a ModelMap holding one
     * model per join alias. A null jb gives an empty list, while any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null) {
                ps=conn.prepareStatement(jb.toString());
            } else {
                // The word WHERE is inserted only when the criteria carry bound values. Otherwise
                // the criteria text is appended directly, so it has to supply its own spacing and
                // clauses.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    // Values are bound in list order from parameter 1, matching the order of the
                    // placeholders in getPreparedCriteria.
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=jb.toString();
            }
            rs=ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new iterator over the joins, with column index 1 and no
                // current join. The first join therefore always belongs to this DAO.
                mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Unlike the null-jb case, an error returns null rather than an empty list, so callers
            // must check for both.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a SELECT * on the table with optional criteria and maps each row with getEntityFromRS.
     * For example, criteria "idoficina = ?" with the value list [X] would run "SELECT * FROM
     * seguromercancias.rezagos WHERE idoficina = ?" with X bound to parameter 1.
     */
    @Override
    public List<Rezagos> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Rezagos o=null;
        List<Rezagos> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null) {
                ps=conn.prepareStatement(FIND_BY_BASE);
            } else {
                // The WHERE keyword is added under the same rule as the join variant. Criteria
                // without values are appended as they are.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                } else {
                    ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while (rs.next()) {
                o=getEntityFromRS(rs);
                if(o!=null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQLException gives null, not an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder makes findBy run FIND_BY_BASE with no filter, so every row is returned.
     */
    @Override
    public List<Rezagos> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT, and criteria are appended to it under the same WHERE rule as
     * findBy. The method returns column 1 of the first row, 0 if no row comes back, or -1 on an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null) {
                ps=conn.prepareStatement(query);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                } else {
                    ps=conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query;
            }
            rs=ps.executeQuery();
            // A COUNT(*) query always yields one row. For other base queries only the first row is
            // read.
            if(rs.next()) {
                rows=rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts with GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Without criteria this counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server's clock, not from the JVM. It returns null if no row
     * comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if (rs.next()) {
                java.util.Date o=rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            // The fixed statement is logged directly, because this method never sets lastQuery.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is on, using unqualified column labels. The caller must already
     * have called rs.next(). SQL NULL in the int and double columns comes back as 0 through JDBC
     * getInt and getDouble. A null rs gives null.
     */
    @Override
    public Rezagos getEntityFromRS(ResultSet rs) throws SQLException {
        Rezagos o=null;
        if(rs!=null) {
            o=new Rezagos();
            o.setIdrezago(rs.getInt("idrezago"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdtiporezago(rs.getInt("idtiporezago"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCla_talonenvio(rs.getString("cla_talonenvio"));
            o.setMercancia(rs.getString("mercancia"));
            o.setPiezas(rs.getInt("piezas"));
            o.setObservacionessuc(rs.getString("observacionessuc"));
            o.setTiposolicitud(rs.getInt("tiposolicitud"));
            o.setAprobado(rs.getInt("aprobado"));
            o.setTiposolicitudcorp(rs.getInt("tiposolicitudcorp"));
            o.setObservacionescorp(rs.getString("observacionescorp"));
            o.setPreciocorp(rs.getDouble("preciocorp"));
            o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
            o.setFechaaut(rs.getDate("fechaaut"));
            o.setHoraaut(rs.getTime("horaaut"));
            o.setFecha_venta(rs.getDate("fecha_venta"));
            o.setNotadecargo(rs.getString("notadecargo"));
            o.setTipmerc(rs.getInt("tipmerc"));
            o.setTipotalon(rs.getInt("tipotalon"));
            o.setTipocliente(rs.getInt("tipocliente"));
            o.setPerecedero(rs.getInt("perecedero"));
            return o;
        }
        return null;
    }
    
    /**
     * Maps one joined row. The alias comes from actual, or else from the next Join in the
     * iterator, and columns are read by the label alias plus ".column". If actual is null and the
     * iterator is empty, alias stays null and the labels begin with the text null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Rezagos o=null;
        if(rs!=null && join!=null) {
            String alias=null;
            if(actual!=null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }            
            o=new Rezagos();
            o.setIdrezago(rs.getInt(alias+".idrezago"));
            // index counts the columns this entity uses and is passed to the next DAO, but the
            // reads here go by label, not by position.
            index++;
            o.setIdfolio(rs.getString(alias+".idfolio"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setIdtiporezago(rs.getInt(alias+".idtiporezago"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setCla_talonenvio(rs.getString(alias+".cla_talonenvio"));
            index++;
            o.setMercancia(rs.getString(alias+".mercancia"));
            index++;
            o.setPiezas(rs.getInt(alias+".piezas"));
            index++;
            o.setObservacionessuc(rs.getString(alias+".observacionessuc"));
            index++;
            o.setTiposolicitud(rs.getInt(alias+".tiposolicitud"));
            index++;
            o.setAprobado(rs.getInt(alias+".aprobado"));
            index++;
            o.setTiposolicitudcorp(rs.getInt(alias+".tiposolicitudcorp"));
            index++;
            o.setObservacionescorp(rs.getString(alias+".observacionescorp"));
            index++;
            o.setPreciocorp(rs.getDouble(alias+".preciocorp"));
            index++;
            o.setIdpersonalautoriza(rs.getInt(alias+".idpersonalautoriza"));
            index++;
            o.setFechaaut(rs.getDate(alias+".fechaaut"));
            index++;
            o.setHoraaut(rs.getTime(alias+".horaaut"));
            index++;
            o.setFecha_venta(rs.getDate(alias+".fecha_venta"));
            index++;
            o.setNotadecargo(rs.getString(alias+".notadecargo"));
            index++;
            o.setTipmerc(rs.getInt(alias+".tipmerc"));
            index++;
            o.setTipotalon(rs.getInt(alias+".tipotalon"));
            index++;
            o.setTipocliente(rs.getInt(alias+".tipocliente"));
            index++;
            o.setPerecedero(rs.getInt(alias+".perecedero"));
            index++;
            // Each DAO in the chain consumes one Join from the shared iterator, in order. For
            // joins [r, o], this DAO reads r, then the DAO for o reads its own columns. The last
            // DAO creates the ModelMap, and each level adds its model on the way back, so this
            // Rezagos is stored under "r" last.
            if(join.hasNext()) {
                Join j=join.next();
                // A Join without a DAO class stops the whole findBy. The RuntimeException is
                // caught there and findBy returns null.
                if(j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO instance comes from the Guice injector, so it receives its own
                // Persistencia and server bindings.
                GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);                
            } else {
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE text that sets only the columns where before, the stored row, differs from
     * after, the values just written, using after's values. The result is used only as lastQuery
     * and is never executed.
     */
    private String getShortUpdate(Rezagos before, Rezagos after) throws SQLException {
        ArrayList<Object> lista=new ArrayList<>();
        String temp="UPDATE seguromercancias.rezagos SET ";
        // Primitive fields are compared with != and String fields with Objects.equals, so null
        // against null counts as unchanged.
        if(before.getIdrezago()!=after.getIdrezago()) {
            temp=temp+"idrezago = ?, ";
            lista.add(after.getIdrezago());
        }
        if(!Objects.equals(before.getIdfolio(), after.getIdfolio())) {
            temp=temp+"idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp=temp+"idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp=temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus()!=after.getEstatus()) {
            temp=temp+"estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Date and time fields use two tests. The first catches a non-null before that differs
        // from after, including an after of null. The second catches a null before with a non-null
        // after. For example, before null and after set gives a change; both null is skipped
        // because before != after is false.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
            temp=temp+"fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)) {
            temp=temp+"fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())) {
            temp=temp+"hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)) {
            temp=temp+"hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdtiporezago()!=after.getIdtiporezago()) {
            temp=temp+"idtiporezago = ?, ";
            lista.add(after.getIdtiporezago());
        }
        if(!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp=temp+"cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!Objects.equals(before.getCla_talonenvio(), after.getCla_talonenvio())) {
            temp=temp+"cla_talonenvio = ?, ";
            lista.add(after.getCla_talonenvio());
        }
        if(!Objects.equals(before.getMercancia(), after.getMercancia())) {
            temp=temp+"mercancia = ?, ";
            lista.add(after.getMercancia());
        }
        if(before.getPiezas()!=after.getPiezas()) {
            temp=temp+"piezas = ?, ";
            lista.add(after.getPiezas());
        }
        if(!Objects.equals(before.getObservacionessuc(), after.getObservacionessuc())) {
            temp=temp+"observacionessuc = ?, ";
            lista.add(after.getObservacionessuc());
        }
        if(before.getTiposolicitud()!=after.getTiposolicitud()) {
            temp=temp+"tiposolicitud = ?, ";
            lista.add(after.getTiposolicitud());
        }
        if(before.getAprobado()!=after.getAprobado()) {
            temp=temp+"aprobado = ?, ";
            lista.add(after.getAprobado());
        }
        if(before.getTiposolicitudcorp()!=after.getTiposolicitudcorp()) {
            temp=temp+"tiposolicitudcorp = ?, ";
            lista.add(after.getTiposolicitudcorp());
        }
        if(!Objects.equals(before.getObservacionescorp(), after.getObservacionescorp())) {
            temp=temp+"observacionescorp = ?, ";
            lista.add(after.getObservacionescorp());
        }
        // The double price is compared exactly, so any difference in bits marks the column as
        // changed.
        if(before.getPreciocorp()!=after.getPreciocorp()) {
            temp=temp+"preciocorp = ?, ";
            lista.add(after.getPreciocorp());
        }
        if(before.getIdpersonalautoriza()!=after.getIdpersonalautoriza()) {
            temp=temp+"idpersonalautoriza = ?, ";
            lista.add(after.getIdpersonalautoriza());
        }
        if(before.getFechaaut()!=null && !before.getFechaaut().equals(after.getFechaaut())) {
            temp=temp+"fechaaut = ?, ";
            lista.add(after.getFechaaut());
        } else if(before.getFechaaut()!=after.getFechaaut() && (before.getFechaaut()==null || after.getFechaaut()==null)) {
            temp=temp+"fechaaut = ?, ";
            lista.add(after.getFechaaut());
        }
        if(before.getHoraaut()!=null && !before.getHoraaut().equals(after.getHoraaut())) {
            temp=temp+"horaaut = ?, ";
            lista.add(after.getHoraaut());
        } else if(before.getHoraaut()!=after.getHoraaut() && (before.getHoraaut()==null || after.getHoraaut()==null)) {
            temp=temp+"horaaut = ?, ";
            lista.add(after.getHoraaut());
        }
        if(before.getFecha_venta()!=null && !before.getFecha_venta().equals(after.getFecha_venta())) {
            temp=temp+"fecha_venta = ?, ";
            lista.add(after.getFecha_venta());
        } else if(before.getFecha_venta()!=after.getFecha_venta() && (before.getFecha_venta()==null || after.getFecha_venta()==null)) {
            temp=temp+"fecha_venta = ?, ";
            lista.add(after.getFecha_venta());
        }
        if(!Objects.equals(before.getNotadecargo(), after.getNotadecargo())) {
            temp=temp+"notadecargo = ?, ";
            lista.add(after.getNotadecargo());
        }
        if(before.getTipmerc()!=after.getTipmerc()) {
            temp=temp+"tipmerc = ?, ";
            lista.add(after.getTipmerc());
        }
        if(before.getTipotalon()!=after.getTipotalon()) {
            temp=temp+"tipotalon = ?, ";
            lista.add(after.getTipotalon());
        }
        if(before.getTipocliente()!=after.getTipocliente()) {
            temp=temp+"tipocliente = ?, ";
            lista.add(after.getTipocliente());
        }
        if(before.getPerecedero()!=after.getPerecedero()) {
            temp=temp+"perecedero = ?, ";
            lista.add(after.getPerecedero());
        }
        // If only the prefix remains, no column changed and "" is returned. Otherwise the trailing
        // ", " (two characters) is removed and the id is appended last. For example, only piezas
        // going from 3 to 5 gives "... SET piezas = ? WHERE idrezago = ?" with the values [5, id].
        if(!temp.equals("UPDATE seguromercancias.rezagos SET ")) {
            temp=temp.substring(0, temp.length()-2);
            temp=temp+" WHERE idrezago = ?";
            lista.add(after.getIdrezago());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
    }

    /**
     * Read by create both when it prepares the statement and when it records lastQuery, so the two
     * always agree within a single call.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the INSERT used by every later create on this same instance, not only the next one.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
