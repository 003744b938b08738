/*
 * Maps rows of the talones.requerimientoshistorico table to Requerimientoshistorico objects and
 * back through JDBC, providing the generic create, edit, remove, find, filtered search, count and
 * join-mapping operations. Every database method opens its own connection from the injected
 * Persistencia for the named server, runs one prepared statement and closes the result set,
 * statement and connection in a finally block. Most operations also record a readable SQL text in
 * lastQuery, which callers read afterwards through getLastQuery. Edit first loads the stored row
 * through find, then replaces lastQuery with a diff-only UPDATE built by getShortUpdate. SQL
 * errors are logged and reported through sentinel returns (-1 or null) rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Requerimientoshistorico;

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

public class RequerimientoshistoricoDao implements GenericDao<Requerimientoshistorico> {

    /**
     * Source of connections; each method calls connect(server) once and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, supplied by the injector under the binding named
     * Server23.
     */
    protected String server;

    /**
     * Readable text of the last statement prepared by this instance, with parameters filled in by
     * DBUtils; one field shared by all calls, so it reflects the most recent call, and after a
     * failure it holds whatever was built before the error.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); criteria from the builder are appended directly after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.requerimientoshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.requerimientoshistorico";
    private static final String FIND_BY_ID = "SELECT * FROM talones.requerimientoshistorico WHERE idrequerimiento = ? ";
    /**
     * The first column receives a literal null, and the 26 placeholders must match, in order, the
     * 26 parameters set in create; the new key is read back through getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO talones.requerimientoshistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.requerimientoshistorico WHERE idrequerimiento = ? ";
    /**
     * 26 SET placeholders followed by the key as the 27th parameter; the order here must match the
     * setter calls in edit exactly.
     */
    private static final String UPDATE = "UPDATE talones.requerimientoshistorico SET fecharequerimiento = ?, horarequerimiento = ?, idcliente = ?, idoficinacliente = ?, origen = ?, destino = ?, fechacita = ?, horacita = ?, idtipounidad = ?, tiposervicio = ?, noeconomico = ?, idpersonal = ?, observaciones = ?, tipopago = ?, conatenciona = ?, idviaje = ?, idoficinaviaje = ?, idpreliqsucursal = ?, fechacitadescarga = ?, horacitadescarga = ?, fletesalida = ?, estatus = ?, idcatalogoviajes = ?, horaprogramada = ?, fechaprogramada = ?, iddepto = ? WHERE idrequerimiento = ?";
        
    @Inject
    public RequerimientoshistoricoDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Requerimientoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new id.
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Dates and times are converted to java.sql.Date or java.sql.Time from their
            // millisecond value; a null field is passed on as null instead of being converted.
            pp.setDate(i++,  (o.getFecharequerimiento() != null)?new java.sql.Date(o.getFecharequerimiento().getTime()):null);
            pp.setTime(i++,(o.getHorarequerimiento() != null)?new java.sql.Time(o.getHorarequerimiento().getTime()):null);
            // idrequerimiento is not bound here because the insert's first column is the literal
            // null; binding it would shift every following parameter.
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            pp.setDate(i++, (o.getFechacita() != null)?new java.sql.Date(o.getFechacita().getTime()):null);
            pp.setTime(i++,(o.getHoracita() != null)?new java.sql.Time(o.getHoracita().getTime()):null);
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTiposervicio());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipopago());
            pp.setString(i++, o.getConatenciona());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setDate(i++, (o.getFechacitadescarga() != null)?new java.sql.Date(o.getFechacitadescarga().getTime()):null);
            pp.setTime(i++,(o.getHoracitadescarga() != null)?new java.sql.Time(o.getHoracitadescarga().getTime()):null);
            pp.setDouble(i++, o.getFletesalida());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdcatalogoviajes());
            pp.setTime(i++,(o.getHoraprogramada() != null)?new java.sql.Time(o.getHoraprogramada().getTime()):null);
            pp.setDate(i++, (o.getFechaprogramada() != null)?new java.sql.Date(o.getFechaprogramada().getTime()):null);
            pp.setInt(i++, o.getIddepto());

            // Built before execution so that a failure is logged with the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected row count and is replaced by the generated key when one comes
            // back; e.g. a successful insert whose generated key is 57 returns 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();        
            if(rs.next()){
                key = rs.getLong(1);            
            }        
            return key;
        } catch (SQLException ex) {
            // If prepareStatement itself failed, lastQuery is still the empty string set at the
            // top.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            
            // -1 separates failure from a valid key or row count.
            return -1;    
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);            
        }
    }

    @Override
    public int edit(Requerimientoshistorico obj) {
        lastQuery = "";
        // find returns null both for a missing row and for a SQL error; either case skips the
        // update and ends in -1 below.
        Requerimientoshistorico original = find(obj);
        if(original != null){
            Requerimientoshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
            pp.setDate(i++,  (o.getFecharequerimiento() != null)?new java.sql.Date(o.getFecharequerimiento().getTime()):null);
            pp.setTime(i++,(o.getHorarequerimiento() != null)?new java.sql.Time(o.getHorarequerimiento().getTime()):null);
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            pp.setDate(i++, (o.getFechacita() != null)?new java.sql.Date(o.getFechacita().getTime()):null);
            pp.setTime(i++,(o.getHoracita() != null)?new java.sql.Time(o.getHoracita().getTime()):null);
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTiposervicio());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipopago());
            pp.setString(i++, o.getConatenciona());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdpreliqsucursal());
            pp.setDate(i++, (o.getFechacitadescarga() != null)?new java.sql.Date(o.getFechacitadescarga().getTime()):null);
            pp.setTime(i++,(o.getHoracitadescarga() != null)?new java.sql.Time(o.getHoracitadescarga().getTime()):null);
            pp.setDouble(i++, o.getFletesalida());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdcatalogoviajes());
            pp.setTime(i++,(o.getHoraprogramada() != null)?new java.sql.Time(o.getHoraprogramada().getTime()):null);
            pp.setDate(i++, (o.getFechaprogramada() != null)?new java.sql.Date(o.getFechaprogramada().getTime()):null);
            pp.setInt(i++, o.getIddepto());
            // Key bound last, matching the WHERE clause that follows the 26 SET columns.
            pp.setInt(i++, o.getIdrequerimiento());

                // Full statement kept so a failed update logs the complete UPDATE text.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key >= 0){
                    // On success lastQuery becomes the shorter diff statement; it is an empty
                    // string when no column differs from the stored row.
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
        // Reached only when find returned null; lastQuery then holds the lookup text find built.
        return -1;
    }

    @Override
    public int remove(Requerimientoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrequerimiento());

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

    @Override
    public Requerimientoshistorico find(Requerimientoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);        

            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdrequerimiento());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();        

            // Only the first matching row is read.
            if (!rs.next()) {
                return null;
            }    
            // Reassigning the parameter only changes the local variable; the caller's object keeps
            // its own values.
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
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no query, so an empty list is returned before any
        // connection is opened or lastQuery is reset.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A non-empty value list gets a WHERE prefix before the criteria; otherwise the
                // criteria text is appended directly after the base query, so it must supply any
                // leading space or keyword itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must appear in the same
                    // order as the ? marks in getPreparedCriteria.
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
                // A fresh iterator per row, so each row's mapping walks the join list from its
                // first join; the starting index is 1 and null results are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }            
        } catch (Exception ex) {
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
    public List<Requerimientoshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requerimientoshistorico o = null;
        List<Requerimientoshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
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
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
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
    public List<Requerimientoshistorico> findAll() {
        // Passing null skips all criteria, so the query is FIND_BY_BASE unchanged.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());                    
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());                    
                }
            }

            int i = 1;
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
            rs = ps.executeQuery();

            // A COUNT query yields one row; if none arrives, rows keeps its initial 0.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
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
            // Timestamp extends java.util.Date, so it is returned directly.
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

    @Override
    public Requerimientoshistorico getEntityFromRS(ResultSet rs) throws SQLException {        
        Requerimientoshistorico o = null;
        if(rs != null){
            o = new Requerimientoshistorico();
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            o.setFecharequerimiento(rs.getDate("fecharequerimiento"));
            o.setHorarequerimiento(rs.getTime("horarequerimiento"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setFechacita(rs.getDate("fechacita"));
            o.setHoracita(rs.getTime("horacita"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setTiposervicio(rs.getInt("tiposervicio"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setConatenciona(rs.getString("conatenciona"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdpreliqsucursal(rs.getInt("idpreliqsucursal"));
            o.setFechacitadescarga(rs.getDate("fechacitadescarga"));
            o.setHoracitadescarga(rs.getTime("horacitadescarga"));
            o.setFletesalida(rs.getDouble("fletesalida"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdcatalogoviajes(rs.getInt("idcatalogoviajes"));
            o.setHoraprogramada(rs.getTime("horaprogramada"));
            o.setFechaprogramada(rs.getDate("fechaprogramada"));
            o.setIddepto(rs.getInt("iddepto"));
            return o;
        }
        return null;
    } 

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join , Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc  = null;
        Requerimientoshistorico o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called from another DAO, actual is the join already taken from the iterator; at
            // the top level the first join is consumed here to learn this table's alias. If
            // neither applies, alias stays null and the labels read become "null.<column>".
            if(actual != null){
                alias = actual.getAlias();                                
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();                
            }
            o = new Requerimientoshistorico();
            // Columns are read by alias-qualified label, e.g. alias r reads r.idrequerimiento;
            // index is only counted and never used for reading.
            o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));
            index++;
            o.setFecharequerimiento(rs.getDate(alias + ".fecharequerimiento"));
            index++;
            o.setHorarequerimiento(rs.getTime(alias + ".horarequerimiento"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setOrigen(rs.getString(alias + ".origen"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setFechacita(rs.getDate(alias + ".fechacita"));
            index++;
            o.setHoracita(rs.getTime(alias + ".horacita"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++;
            o.setConatenciona(rs.getString(alias + ".conatenciona"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setIdpreliqsucursal(rs.getInt(alias + ".idpreliqsucursal"));
            index++;
            o.setFechacitadescarga(rs.getDate(alias + ".fechacitadescarga"));
            index++;
            o.setHoracitadescarga(rs.getTime(alias + ".horacitadescarga"));
            index++;
            o.setFletesalida(rs.getDouble(alias + ".fletesalida"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdcatalogoviajes(rs.getInt(alias + ".idcatalogoviajes"));
            index++;
            o.setHoraprogramada(rs.getTime(alias + ".horaprogramada"));
            index++;
            o.setFechaprogramada(rs.getDate(alias + ".fechaprogramada"));
            index++;
            o.setIddepto(rs.getInt(alias + ".iddepto"));
            // index has now advanced by 27, one per column, e.g. from 1 to 28, and is passed on as
            // the next DAO's starting position.
            index++;
            // Another join remains: its DAO class is resolved through the injector and maps its
            // own columns from the same row; it shares the iterator, so it consumes the joins
            // after it as well.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be mapped; when reached from findBy in this
                // class, this unchecked exception is caught there and the search returns null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }                
                GenericDao gd = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = gd.getMapFromRS(rs, index, join, j);
            }else{
                // End of the join chain: this map is the one every level above adds its model to.
                mc = new ModelMap(new HashMap<>());                
            }
            // Added after the recursive call returns, under this level's alias.
            mc.addModel(alias, o);            
        }
        return mc;
    } 

    /**
     * Compares the stored row with the edited object column by column and builds an UPDATE that
     * sets only the differing columns, returned with its values filled in by DBUtils, or an empty
     * string when nothing differs. It is used only to produce the lastQuery text after edit and is
     * never executed.
     */
    private String getShortUpdate(Requerimientoshistorico before,Requerimientoshistorico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.requerimientoshistorico SET ";
        
            // Primitive int and long columns are compared by value with !=.
            if(before.getIdrequerimiento() != after.getIdrequerimiento()){
                temp += "idrequerimiento = ?, ";
                lista.add(after.getIdrequerimiento());
            }
            // Nullable date and time columns use two tests: the first catches a non-null before
            // that does not equal after, including after null; the else branch catches before null
            // with after set. Both null gives the same reference and is skipped; equal non-null
            // values fail both tests and are skipped.
            if(before.getFecharequerimiento() != null && !before.getFecharequerimiento().equals(after.getFecharequerimiento())){
                temp += "fecharequerimiento = ?, ";
                lista.add(after.getFecharequerimiento());
            }else if(before.getFecharequerimiento() != after.getFecharequerimiento() && 
                    (before.getFecharequerimiento() == null || after.getFecharequerimiento() == null)){
                temp += "fecharequerimiento = ?, ";
                lista.add(after.getFecharequerimiento());
            }
            if(before.getHorarequerimiento() != null && !before.getHorarequerimiento().equals(after.getHorarequerimiento())){
                temp += "horarequerimiento = ?, ";
                lista.add(after.getHorarequerimiento());
            }else if(before.getHorarequerimiento() != after.getHorarequerimiento() && 
                    (before.getHorarequerimiento() == null || after.getHorarequerimiento() == null)){
                temp += "horarequerimiento = ?, ";
                lista.add(after.getHorarequerimiento());
            }
            if(before.getIdcliente() != after.getIdcliente()){
                temp += "idcliente = ?, ";
                lista.add(after.getIdcliente());
            }
            // String columns are compared with equals called on the stored value.
            if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
                temp += "idoficinacliente = ?, ";
                lista.add(after.getIdoficinacliente());
            }
            if(!before.getOrigen().equals(after.getOrigen())){
                temp += "origen = ?, ";
                lista.add(after.getOrigen());
            }
            if(!before.getDestino().equals(after.getDestino())){
                temp += "destino = ?, ";
                lista.add(after.getDestino());
            }
            if(before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())){
                temp += "fechacita = ?, ";
                lista.add(after.getFechacita());
            }else if(before.getFechacita() != after.getFechacita() && 
                    (before.getFechacita() == null || after.getFechacita() == null)){
                temp += "fechacita = ?, ";
                lista.add(after.getFechacita());
            }
            if(before.getHoracita() != null && !before.getHoracita().equals(after.getHoracita())){
                temp += "horacita = ?, ";
                lista.add(after.getHoracita());
            }else if(before.getHoracita() != after.getHoracita() && 
                    (before.getHoracita() == null || after.getHoracita() == null)){
                temp += "horacita = ?, ";
                lista.add(after.getHoracita());
            }
            if(before.getIdtipounidad() != after.getIdtipounidad()){
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());
            }
            if(before.getTiposervicio() != after.getTiposervicio()){
                temp += "tiposervicio = ?, ";
                lista.add(after.getTiposervicio());
            }
            if(!before.getNoeconomico().equals(after.getNoeconomico())){
                temp += "noeconomico = ?, ";
                lista.add(after.getNoeconomico());
            }
            if(before.getIdpersonal() != after.getIdpersonal()){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if(!before.getObservaciones().equals(after.getObservaciones())){
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            if(before.getTipopago() != after.getTipopago()){
                temp += "tipopago = ?, ";
                lista.add(after.getTipopago());
            }
            if(!before.getConatenciona().equals(after.getConatenciona())){
                temp += "conatenciona = ?, ";
                lista.add(after.getConatenciona());
            }
            if(before.getIdviaje() != after.getIdviaje()){
                temp += "idviaje = ?, ";
                lista.add(after.getIdviaje());
            }
            if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
                temp += "idoficinaviaje = ?, ";
                lista.add(after.getIdoficinaviaje());
            }
            if(before.getIdpreliqsucursal() != after.getIdpreliqsucursal()){
                temp += "idpreliqsucursal = ?, ";
                lista.add(after.getIdpreliqsucursal());
            }
            if(before.getFechacitadescarga() != null && !before.getFechacitadescarga().equals(after.getFechacitadescarga())){
                temp += "fechacitadescarga = ?, ";
                lista.add(after.getFechacitadescarga());
            }else if(before.getFechacitadescarga() != after.getFechacitadescarga() && 
                    (before.getFechacitadescarga() == null || after.getFechacitadescarga() == null)){
                temp += "fechacitadescarga = ?, ";
                lista.add(after.getFechacitadescarga());
            }
            if(before.getHoracitadescarga() != null && !before.getHoracitadescarga().equals(after.getHoracitadescarga())){
                temp += "horacitadescarga = ?, ";
                lista.add(after.getHoracitadescarga());
            }else if(before.getHoracitadescarga() != after.getHoracitadescarga() && 
                    (before.getHoracitadescarga() == null || after.getHoracitadescarga() == null)){
                temp += "horacitadescarga = ?, ";
                lista.add(after.getHoracitadescarga());
            }
            // Double compared with !=, so any change in value, however small, is listed.
            if(before.getFletesalida() != after.getFletesalida()){
                temp += "fletesalida = ?, ";
                lista.add(after.getFletesalida());
            }
            if(before.getEstatus() != after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if(before.getIdcatalogoviajes() != after.getIdcatalogoviajes()){
                temp += "idcatalogoviajes = ?, ";
                lista.add(after.getIdcatalogoviajes());
            }
            if(before.getHoraprogramada() != null && !before.getHoraprogramada().equals(after.getHoraprogramada())){
                temp += "horaprogramada = ?, ";
                lista.add(after.getHoraprogramada());
            }else if(before.getHoraprogramada() != after.getHoraprogramada() && 
                    (before.getHoraprogramada() == null || after.getHoraprogramada() == null)){
                temp += "horaprogramada = ?, ";
                lista.add(after.getHoraprogramada());
            }
            if(before.getFechaprogramada() != null && !before.getFechaprogramada().equals(after.getFechaprogramada())){
                temp += "fechaprogramada = ?, ";
                lista.add(after.getFechaprogramada());
            }else if(before.getFechaprogramada() != after.getFechaprogramada() && 
                    (before.getFechaprogramada() == null || after.getFechaprogramada() == null)){
                temp += "fechaprogramada = ?, ";
                lista.add(after.getFechaprogramada());
            }
            if(before.getIddepto() != after.getIddepto()){
                temp += "iddepto = ?, ";
                lista.add(after.getIddepto());
            }
            // Still equal to the bare prefix means no column was appended.
            if(!temp.equals("UPDATE talones.requerimientoshistorico SET ")){
                // Drops the trailing ", " of the last assignment; e.g. "SET estatus = ?, " becomes
                // "SET estatus = ?".
                temp = temp.substring(0, temp.length()-2);
                temp += " WHERE idrequerimiento = ?";
                // The key is the last parameter, after the changed values in the order they were
                // appended.
                lista.add(after.getIdrequerimiento());
                return DBUtils.getQueryFromprepareStatement(temp,lista);
            }
        return "";
    }
}
