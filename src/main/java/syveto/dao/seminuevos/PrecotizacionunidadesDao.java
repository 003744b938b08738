/*
 * Reads and writes rows of the seminuevos.precotizacionunidades table, each addressed by
 * numprecotizacion plus numunidad, and maps them to and from Precotizacionunidades objects. Most
 * operations open their own connection from persistencia for the configured server, bind
 * parameters, store the statement text with its values in lastQuery, run it, and close everything
 * in finally. Failures are logged with that text and reported as -1 or null instead of being
 * thrown. Queries share one pattern: a base SELECT, optionally followed by CriteriaBuilder text,
 * with rows turned into entities by getEntityFromRS or, for joins, into a ModelMap chained across
 * DAOs by getMapFromRS. edit reads the stored row first so it can replace lastQuery with an UPDATE
 * that lists only the changed columns.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Precotizacionunidades;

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

/**
 * As a GenericDao, an instance can also be obtained from the injector by another DAO's
 * getMapFromRS when this table appears later in a join chain.
 */
public class PrecotizacionunidadesDao implements GenericDao<Precotizacionunidades> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection itself before returning, so nothing is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    
    //Variable útil para mostrar el query ejecutado, o fallido y la traza de error
    protected String lastQuery = "";
    
    // Variables que indican los querys principales que usarán todos o la mayoría de los métodos
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.precotizacionunidades";
    /**
     * Base SELECT for findBy(CriteriaBuilder), and therefore for findAll; criteria text is
     * appended to it.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.precotizacionunidades";
    /**
     * Lookup by the composite key; the first placeholder takes numprecotizacion and the second
     * numunidad, the order find binds them in.
     */
    private final static String FIND_BY_ID = "SELECT * FROM seminuevos.precotizacionunidades WHERE numprecotizacion = ? AND numunidad = ? ";
    /**
     * Positional insert with no column list: the 25 placeholders are filled in create in the
     * table's column order, so adding or reordering a column means changing both.
     */
    private final static String INSERT = "INSERT INTO seminuevos.precotizacionunidades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same composite key as FIND_BY_ID; at most the rows under that key are
     * removed.
     */
    private final static String DELETE = "DELETE FROM seminuevos.precotizacionunidades WHERE numprecotizacion = ? AND numunidad = ? ";
    /**
     * Writes only four columns; the two key placeholders come last, so edit binds the keys after
     * the four values.
     */
    private final static String UPDATE = "UPDATE seminuevos.precotizacionunidades SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE numprecotizacion = ? AND numunidad = ?";

    /**
     * Guice supplies the connection source and the server name bound as Server13.
     */
    @Inject
    public PrecotizacionunidadesDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text stored by the latest call on this instance, or an empty string if that call
     * failed before storing any; calls from several threads on one instance overwrite each other's
     * value.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row and returns the row count from executeUpdate (1 when the row is written), or
     * -1 when a SQLException occurs.
     */
    @Override
    public long create(Precotizacionunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            pp.setInt(i++, o.getNumunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getModelo());
            pp.setInt(i++, o.getCantidad());
            pp.setInt(i++, o.getCambiocolor());
            // An empty or null colour name is stored as SQL NULL.
            pp.setString(i++, o.getNombrecolor()==null || o.getNombrecolor().isEmpty()?null:o.getNombrecolor());
            // Optional numeric columns store zero as NULL and any other value as its string form,
            // e.g. costocolor 0.0 gives NULL and 1500.5 gives "1500.5"; getEntityFromRS reads NULL
            // back as 0, so the round trip keeps the value.
            pp.setString(i++, o.getCostocolor()!=0.0?String.valueOf(o.getCostocolor()):null);
            pp.setString(i++, o.getColorincluyeiva()!=0?String.valueOf(o.getColorincluyeiva()):null);
            pp.setString(i++, o.getIvacolor()!=0.0?String.valueOf(o.getIvacolor()):null);
            pp.setString(i++, o.getColorfinanciado()!=0?String.valueOf(o.getColorfinanciado()):null);
            pp.setInt(i++, o.getTipopago());
            pp.setDouble(i++, o.getCostounidad());
            pp.setDouble(i++, o.getCostoadecuaciones());
            pp.setDouble(i++, o.getIvadecuaciones());
            pp.setDouble(i++, o.getValorfacturacion());
            pp.setDouble(i++, o.getIvaoperacion());
            pp.setDouble(i++, o.getTotaloperacion());
            pp.setString(i++, o.getEnganche()!=0.0?String.valueOf(o.getEnganche()):null);
            pp.setString(i++, o.getMontoafinanciar()!=0.0?String.valueOf(o.getMontoafinanciar()):null);
            pp.setString(i++, o.getIdplazo()!=0?String.valueOf(o.getIdplazo()):null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod becomes a java.sql.Date and horamod a java.sql.Time; a null value on the
            // object is written as NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The text is stored before execution so the failure log shows the full statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Despite the name, this is the number of affected rows, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned here; the three closes run whether the insert succeeds or
            // fails.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates estatus, idpersonal, fechamod and horamod of an existing row and returns the
     * affected row count, or -1 when the row is not found or the update fails.
     */
    @Override
    public int edit(Precotizacionunidades obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; a null result means
        // either no row or a failed lookup, and both skip the UPDATE and return -1.
        Precotizacionunidades original = find(obj);
        if (original != null) {
            Precotizacionunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Keys are bound last to match the WHERE placeholders of UPDATE.
                pp.setString(i++, o.getNumprecotizacion());
                pp.setInt(i++, o.getNumunidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this runs whenever the update
                // completes; lastQuery then switches from the executed UPDATE to the difference
                // between the stored row and obj, which covers every column and is empty when
                // nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Zero if the row disappeared between the find and the update.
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
     * Deletes by key and returns the affected row count (0 when no row matched), or -1 on error;
     * no prior lookup is done.
     */
    @Override
    public int remove(Precotizacionunidades o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            pp.setInt(i++, o.getNumunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
     * The parameter o only supplies the key; the local reference is replaced by a new entity built
     * from the row, so the caller's object is not modified.
     */
    @Override
    public Precotizacionunidades find(Precotizacionunidades o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            pp.setInt(i++, o.getNumunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; null here is indistinguishable from the null
            // returned on an error except through the log.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Runs the SELECT produced by jb, optionally filtered by cb, and returns one ModelMap per row
     * holding an entity per join alias; a null jb gives an empty list without connecting, and any
     * failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null ) {
            return new ArrayList<ModelMap>();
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
                // " WHERE " is inserted only when there are values to bind; criteria without
                // values are joined to the base text with no separator. Example: values ["P-1"]
                // and criteria "numprecotizacion = ?" give "<join select> WHERE numprecotizacion =
                // ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
                }
            }
            int i = 1;
            if(cb!=null){
               if (cb.getValuesList()!= null) {
                    // Values are bound in list order from parameter 1, so the list must follow the
                    // order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
               }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
               }
            }else{
                    lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes each row walk the join list from its first entry,
                // with the column index starting at 1.
                mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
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
     * Same criteria handling as the join overload, but over FIND_BY_BASE and returning entities;
     * no rows give an empty list, a SQLException gives null.
     */
    @Override
    public List<Precotizacionunidades> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Precotizacionunidades o = null;
        List<Precotizacionunidades> list = new ArrayList<>();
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
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
                }
            }
            int i = 1;
            if(cb!=null){
               if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
               }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
               }
            }else{
                    lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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
     * The single-argument call resolves to findBy(CriteriaBuilder), so this runs FIND_BY_BASE with
     * no filter.
     */
    @Override
    public List<Precotizacionunidades> findAll() {
        return findBy(null);
    }

    /**
     * Uses query as the base text and returns the integer in the first column of the first row: 0
     * when the query returns no row, -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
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
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria() );
                }
            }
            int i = 1;
            if(cb!=null){
               if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
               }else{
                    lastQuery = query + cb.getPreparedCriteria();
               }
            }else{
                    lastQuery = query;
            }
            rs = ps.executeQuery();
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
     * Counts rows of the table matching cb, with GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for its own clock, not the JVM's; the Timestamp returned is a
     * java.util.Date subclass. Returns null when no row comes back or on error, and leaves
     * lastQuery untouched.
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
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by column name; the caller must already have called next.
     * JDBC getInt and getDouble give 0 for SQL NULL, so the optional columns that create writes as
     * NULL come back as 0.
     */
    @Override
    public Precotizacionunidades getEntityFromRS(ResultSet rs) throws SQLException{
        Precotizacionunidades o = null;
        if (rs != null) {
            o = new Precotizacionunidades();
            o.setNumprecotizacion(rs.getString("numprecotizacion"));
            o.setNumunidad(rs.getInt("numunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setModelo(rs.getInt("modelo"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setCambiocolor(rs.getInt("cambiocolor"));
            o.setNombrecolor(rs.getString("nombrecolor"));
            o.setCostocolor(rs.getDouble("costocolor"));
            o.setColorincluyeiva(rs.getInt("colorincluyeiva"));
            o.setIvacolor(rs.getDouble("ivacolor"));
            o.setColorfinanciado(rs.getInt("colorfinanciado"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setCostounidad(rs.getDouble("costounidad"));
            o.setCostoadecuaciones(rs.getDouble("costoadecuaciones"));
            o.setIvadecuaciones(rs.getDouble("ivadecuaciones"));
            o.setValorfacturacion(rs.getDouble("valorfacturacion"));
            o.setIvaoperacion(rs.getDouble("ivaoperacion"));
            o.setTotaloperacion(rs.getDouble("totaloperacion"));
            o.setEnganche(rs.getDouble("enganche"));
            o.setMontoafinanciar(rs.getDouble("montoafinanciar"));
            o.setIdplazo(rs.getInt("idplazo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            // getDate and getTime give java.sql values holding only the date or only the time.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Fills one entity from columns labelled "alias.column", then either hands the same row to the
     * next join's DAO, which returns the map, or creates the map itself when the chain ends; each
     * level adds its entity under its alias on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join>join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Precotizacionunidades o = null;
        
        // A null ResultSet or iterator yields null, which findBy skips.
        if (rs != null && join != null){
            String alias = null;
            
            //Si no nos mandan un join actual, significa que es el principal en la consulta, por lo que trabajará diferente
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // With no current join, the first join in the list is taken as the one describing
                // this table.
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Precotizacionunidades();
            // The result set must expose labels with the alias prefix, e.g. alias "pu" reads
            // "pu.numprecotizacion".
            o.setNumprecotizacion(rs.getString(alias+".numprecotizacion"));
            // index goes up by one per column, 25 in all, so a chain starting at 1 hands 26 to the
            // next DAO.
            index++;
            o.setNumunidad(rs.getInt(alias+".numunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setModelo(rs.getInt(alias+".modelo"));
            index++;
            o.setCantidad(rs.getInt(alias+".cantidad"));
            index++;
            o.setCambiocolor(rs.getInt(alias+".cambiocolor"));
            index++;
            o.setNombrecolor(rs.getString(alias+".nombrecolor"));
            index++;
            o.setCostocolor(rs.getDouble(alias+".costocolor"));
            index++;
            o.setColorincluyeiva(rs.getInt(alias+".colorincluyeiva"));
            index++;
            o.setIvacolor(rs.getDouble(alias+".ivacolor"));
            index++;
            o.setColorfinanciado(rs.getInt(alias+".colorfinanciado"));
            index++;
            o.setTipopago(rs.getInt(alias+".tipopago"));
            index++;
            o.setCostounidad(rs.getDouble(alias+".costounidad"));
            index++;
            o.setCostoadecuaciones(rs.getDouble(alias+".costoadecuaciones"));
            index++;
            o.setIvadecuaciones(rs.getDouble(alias+".ivadecuaciones"));
            index++;
            o.setValorfacturacion(rs.getDouble(alias+".valorfacturacion"));
            index++;
            o.setIvaoperacion(rs.getDouble(alias+".ivaoperacion"));
            index++;
            o.setTotaloperacion(rs.getDouble(alias+".totaloperacion"));
            index++;
            o.setEnganche(rs.getDouble(alias+".enganche"));
            index++;
            o.setMontoafinanciar(rs.getDouble(alias+".montoafinanciar"));
            index++;
            o.setIdplazo(rs.getInt(alias+".idplazo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The remaining joins continue on the same iterator, so each DAO in the chain consumes
            // exactly one Join.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the whole query; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector so it receives its own
                // dependencies.
                GenericDao dao =(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join,j);
            } else {
                // Only the last DAO in the chain creates the map; earlier ones add to it as the
                // recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        
        return mc;
    }

    /**
     * Builds an UPDATE text naming only the columns whose values differ between before and after,
     * with after's values, keyed by after's numprecotizacion and numunidad, and rendered with its
     * values by DBUtils; it is only used as the text stored in lastQuery.
     */
    private String getShortUpdate(Precotizacionunidades before,Precotizacionunidades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.precotizacionunidades SET ";
        // Key columns are compared as well, even though after's keys are also what the WHERE
        // clause uses.
        if (!before.getNumprecotizacion().equals(after.getNumprecotizacion())) {
            temp += "numprecotizacion = ?, ";
            lista.add(after.getNumprecotizacion());
        }
        if (before.getNumunidad() != after.getNumunidad()) {
            temp += "numunidad = ?, ";
            lista.add(after.getNumunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getModelo() != after.getModelo()) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getCambiocolor() != after.getCambiocolor()) {
            temp += "cambiocolor = ?, ";
            lista.add(after.getCambiocolor());
        }
        // Objects.equals treats two null colour names as equal and a null versus a set name as a
        // change.
        if (!Objects.equals(before.getNombrecolor(), after.getNombrecolor())) {
            temp += "nombrecolor = ?, ";
            lista.add(after.getNombrecolor());
        }
        // Doubles are compared exactly, so any difference in the stored value counts as a change.
        if (before.getCostocolor() != after.getCostocolor()) {
            temp += "costocolor = ?, ";
            lista.add(after.getCostocolor());
        }
        if (before.getColorincluyeiva() != after.getColorincluyeiva()) {
            temp += "colorincluyeiva = ?, ";
            lista.add(after.getColorincluyeiva());
        }
        if (before.getIvacolor() != after.getIvacolor()) {
            temp += "ivacolor = ?, ";
            lista.add(after.getIvacolor());
        }
        if (before.getColorfinanciado() != after.getColorfinanciado()) {
            temp += "colorfinanciado = ?, ";
            lista.add(after.getColorfinanciado());
        }
        if (before.getTipopago() != after.getTipopago()) {
            temp += "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if (before.getCostounidad() != after.getCostounidad()) {
            temp += "costounidad = ?, ";
            lista.add(after.getCostounidad());
        }
        if (before.getCostoadecuaciones() != after.getCostoadecuaciones()) {
            temp += "costoadecuaciones = ?, ";
            lista.add(after.getCostoadecuaciones());
        }
        if (before.getIvadecuaciones() != after.getIvadecuaciones()) {
            temp += "ivadecuaciones = ?, ";
            lista.add(after.getIvadecuaciones());
        }
        if (before.getValorfacturacion() != after.getValorfacturacion()) {
            temp += "valorfacturacion = ?, ";
            lista.add(after.getValorfacturacion());
        }
        if (before.getIvaoperacion() != after.getIvaoperacion()) {
            temp += "ivaoperacion = ?, ";
            lista.add(after.getIvaoperacion());
        }
        if (before.getTotaloperacion() != after.getTotaloperacion()) {
            temp += "totaloperacion = ?, ";
            lista.add(after.getTotaloperacion());
        }
        if (before.getEnganche() != after.getEnganche()) {
            temp += "enganche = ?, ";
            lista.add(after.getEnganche());
        }
        if (before.getMontoafinanciar() != after.getMontoafinanciar()) {
            temp += "montoafinanciar = ?, ";
            lista.add(after.getMontoafinanciar());
        }
        if (before.getIdplazo() != after.getIdplazo()) {
            temp += "idplazo = ?, ";
            lista.add(after.getIdplazo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a set date that differs from after; the else branch adds the
        // column only when exactly one side is null. Example: before null and after set adds
        // fechamod, both null adds nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()
                    && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()
                    && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // The text changed only if some column was added; the last two characters drop the
        // trailing ", ". Example: only estatus 1 to 2 gives "... SET estatus = ? WHERE
        // numprecotizacion = ? AND numunidad = ?" with values [2, key, unit].
        if (!temp.equals("UPDATE seminuevos.precotizacionunidades SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE numprecotizacion = ? AND numunidad = ?";
            lista.add(after.getNumprecotizacion());
            lista.add(after.getNumunidad());

            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // No differing column gives an empty string, which edit then leaves in lastQuery.
        return "";
    }
}
