/*
 * Reads and writes rows of the talones.codocumentospendientes table through plain JDBC; each
 * statement-running method opens its own connection from persistencia for the injected server name
 * and closes statement, result set and connection in its finally block. Rows are identified by a
 * five-column key (iddocumentopendiente, idoficina, bultos, empaque, que_contiene) that find, edit
 * and remove bind in that same order. Apart from getCurrentDate, these methods reset lastQuery and
 * then store the rendered SQL they ran, which goes to the logger on failure and stays readable by
 * callers afterwards. Errors are logged and turned into -1 or null instead of being thrown.
 * getEntityFromRS maps plain rows, while getMapFromRS maps aliased columns of a joined query and
 * passes the remaining row to the next joined DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Codocumentospendientes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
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

/**
 * DAO Generico para la tabla codocumentospendientes
 */
public class CodocumentospendientesDao implements GenericDao<Codocumentospendientes>{
    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server handed to persistencia.connect, injected under the binding name
     * Server23.
     */
    protected String server;
    /**
     * Rendered text of the last statement built by this instance, with parameter values filled in.
     * It is shared by every method of the instance, so concurrent calls on one instance overwrite
     * each other's value.
     */
    protected String lastQuery = "";
 
    /**
     * Base count query; getCount(cb) appends criteria to it, and getCount() runs it unfiltered.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.codocumentospendientes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.codocumentospendientes";
    /**
     * Selects by the full five-column key; the parameter order here must match the binding order
     * in find.
     */
    private static final String FIND_BY_ID =  "SELECT * FROM talones.codocumentospendientes WHERE iddocumentopendiente = ? AND idoficina = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * Has no column list, so the 16 values bound in create must follow the table's physical column
     * order exactly; adding or reordering a column in the table breaks this statement.
     */
    private static final String INSERT =  "INSERT INTO talones.codocumentospendientes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =  "DELETE FROM talones.codocumentospendientes WHERE iddocumentopendiente = ? AND idoficina = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * Sets only the 11 non-key columns, so edit can never change any of the five key columns; the
     * first 11 placeholders are the new values and the last five are the key.
     */
    private static final String UPDATE =  "UPDATE talones.codocumentospendientes SET etiquetas = ?, pesot = ?, mts3 = ?, pesoe = ?, precio = ?, noconvenio = ?, preciocalculado = ?, tipocobro = ?, largo = ?, ancho = ?, alto = ? WHERE iddocumentopendiente = ? AND idoficina = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
 
    @Inject
    public CodocumentospendientesDao(final Persistencia persistencia, @Named("Server23") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
	
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Binds all 16 fields in table column order and returns the row count from executeUpdate (1
     * for the single inserted row), not a generated key. Returns -1 when an SQLException is caught
     * and logged.
     */
    @Override
    public long create(final Codocumentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs  = null;
        final Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getBultos());
            pp.setInt(i++, o.getEtiquetas());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            pp.setDouble(i++, o.getPesot());
            pp.setDouble(i++, o.getMts3());
            pp.setDouble(i++, o.getPesoe());
            pp.setDouble(i++, o.getPrecio());
            pp.setInt(i++, o.getNoconvenio());
            pp.setDouble(i++, o.getPreciocalculado());
            pp.setInt(i++, o.getTipocobro());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAncho());
            pp.setDouble(i++, o.getAlto());
            // Renders the statement before executing it so that the log entry written on failure
            // contains the full SQL with values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns the updated row count, or -1 when no row matches the key or the update fails. The
     * stored row is read first so that, after the update, lastQuery can describe only the columns
     * that really changed. The read and the update run on separate connections.
     */
    @Override
    public int edit(final Codocumentospendientes obj) {
        lastQuery = "";
        //GENERA VERSION ANTERIOR PARA COMPARAR
        final Codocumentospendientes original = find(obj);
        // A missing row ends the method here with -1, without running any UPDATE.
        if(original!=null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Codocumentospendientes o = obj;
            final Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                final PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEtiquetas());
                pp.setDouble(i++, o.getPesot());
                pp.setDouble(i++, o.getMts3());
                pp.setDouble(i++, o.getPesoe());
                pp.setDouble(i++, o.getPrecio());
                pp.setInt(i++, o.getNoconvenio());
                pp.setDouble(i++, o.getPreciocalculado());
                pp.setInt(i++, o.getTipocobro());
                pp.setDouble(i++, o.getLargo());
                pp.setDouble(i++, o.getAncho());
                pp.setDouble(i++, o.getAlto());
                // The WHERE values come from the object being saved. A caller therefore cannot use
                // edit to move a row to a different key, because the key both locates the row and
                // is left untouched.
                pp.setInt(i++, obj.getIddocumentopendiente());
                pp.setString(i++, obj.getIdoficina());
                pp.setInt(i++, obj.getBultos());
                pp.setString(i++, obj.getEmpaque());
                pp.setString(i++, obj.getQue_contiene());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                final int key = ps.executeUpdate();
                //CREA QUERY CORTO CON LOS CAMPOS MODIFICADOS
                if(key>=0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (final SQLException ex) {
                com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
	
    /**
     * Deletes the row that matches the five key fields and returns the deleted row count: 0 when
     * nothing matched and -1 on an SQLException.
     */
    @Override
    public int remove(final Codocumentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            final int key = ps.executeUpdate();
            return key;
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the five key fields of obj are read; the other fields may hold anything. Returns the
     * first matching row, or null both when no row matches and when the query fails, so callers
     * cannot tell these two cases apart.
     */
    @Override
    public Codocumentospendientes find(final Codocumentospendientes obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Codocumentospendientes o= obj;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return getEntityFromRS(rs);
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            // Close order here does not matter to the outcome, because closing the statement also
            // releases its result set under JDBC.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap that holds one model per join, keyed by alias. A null jb gives an empty list
     * without touching the database, while a failure gives null.
     */
    @Override
    public List<ModelMap> findBy(final CriteriaBuilder cb,final JoinBuilder jb){
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs unchanged. When values are present, WHERE is
            // inserted before the prepared criteria text; otherwise that text is appended as it
            // stands, so it must then supply its own leading keyword or space.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    // Values are bound positionally in list order, so their order must match the
                    // placeholders in cb.getPreparedCriteria().
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row gets a fresh iterator over the join list and a null current join, so
                // this DAO takes the first join's alias for its own columns and the chain starts
                // again from the first join on every row.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (final Exception ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same filtering rules as the join variant, applied to SELECT * on this table alone, with each
     * row mapped through getEntityFromRS. Returns an empty list when nothing matches and null on
     * failure.
     */
    @Override
    public List<Codocumentospendientes> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Codocumentospendientes o= null;
        final List<Codocumentospendientes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if (o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
    /**
     * Passing null criteria makes findBy run the base SELECT with no WHERE clause.
     */
    @Override
    public List<Codocumentospendientes> findAll() {
        return findBy(null);
    }
	
    /**
     * query must be a statement whose first column of the first row is the count, such as
     * GET_COUNT; cb is appended with the same WHERE rules as findBy. Returns 0 when the query
     * yields no row and -1 on failure.
     */
    @Override
    public int getCount(final CriteriaBuilder cb,final String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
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
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
	
    @Override
    public int getCount(final CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Delegates with null criteria, so the unfiltered GET_COUNT is run.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the value reflects the database server's
     * clock rather than the JVM's. The result is the java.sql.Timestamp from the driver, typed as
     * Date, or null on failure.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            final Date o = rs.getTimestamp(1);
            return o;
        } catch (final SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }	
	
    /**
     * Maps the row the cursor currently points at, using unqualified column names, so the caller
     * must already have called rs.next(). Returns null only for a null result set.
     */
    @Override
    public Codocumentospendientes getEntityFromRS(final ResultSet rs) throws SQLException{
        Codocumentospendientes o = null;
        if(rs != null){
            o = new Codocumentospendientes();
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setBultos(rs.getInt("bultos"));
            o.setEtiquetas(rs.getInt("etiquetas"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setPesot(rs.getDouble("pesot"));
            o.setMts3(rs.getDouble("mts3"));
            o.setPesoe(rs.getDouble("pesoe"));
            o.setPrecio(rs.getDouble("precio"));
            o.setNoconvenio(rs.getInt("noconvenio"));
            o.setPreciocalculado(rs.getDouble("preciocalculado"));
            o.setTipocobro(rs.getInt("tipocobro"));
            o.setLargo(rs.getDouble("largo"));
            o.setAncho(rs.getDouble("ancho"));
            o.setAlto(rs.getDouble("alto"));
            return o;
        }else{
            return null;
        }
    }

    /**
     * Builds one level of a joined result. This DAO reads its 16 columns under its alias and then,
     * if another join remains, hands the same row and iterator to that join's DAO. The deepest
     * call creates the ModelMap, and each level adds its own model as the calls unwind.
     */
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Codocumentospendientes o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; only the first DAO in the chain takes its own join here.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    final Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Codocumentospendientes();
            // Columns are read by alias-qualified name, such as c.iddocumentopendiente for alias
            // c, so the join SQL must expose them under those labels.
            o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
            // index is advanced once per column read (16 in total) and passed to the next DAO, yet
            // no column here is read by that position. For example, a call starting at 1 hands 17
            // to the next join.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setEtiquetas(rs.getInt(alias + ".etiquetas"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            index++;
            o.setPesot(rs.getDouble(alias + ".pesot"));
            index++;
            o.setMts3(rs.getDouble(alias + ".mts3"));
            index++;
            o.setPesoe(rs.getDouble(alias + ".pesoe"));
            index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            index++;
            o.setNoconvenio(rs.getInt(alias + ".noconvenio"));
            index++;
            o.setPreciocalculado(rs.getDouble(alias + ".preciocalculado"));
            index++;
            o.setTipocobro(rs.getInt(alias + ".tipocobro"));
            index++;
            o.setLargo(rs.getDouble(alias + ".largo"));
            index++;
            o.setAncho(rs.getDouble(alias + ".ancho"));
            index++;
            o.setAlto(rs.getDouble(alias + ".alto"));
            index++;
            // Each next() consumes exactly one join, so with joins c then t this DAO reads c,
            // calls t's DAO with actual t, and that DAO finds the iterator empty and creates the
            // map.
            if(join.hasNext()){
                final Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the join is instantiated through the Guice injector, so
                // it must be bindable there and must implement GenericDao.
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                // Only the last DAO in the chain creates the map; every earlier level adds to this
                // same instance.
                mc = new ModelMap(new HashMap<>());
            }
            // Adds this table's model under its alias, so two joins that share an alias would
            // leave one model in place of the other if ModelMap stores them by key.
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the columns whose values differ between before and after,
     * for use as lastQuery. Numbers are compared with != (exact for doubles) and strings with
     * equals. For example, if only precio changes from 100.0 to 120.0, the result is SET precio =
     * 120.0 followed by the five-column WHERE clause with the after key values. When nothing
     * differs, the result is an empty string.
     */
    private String getShortUpdate(Codocumentospendientes before, Codocumentospendientes after) throws SQLException{
        final ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.codocumentospendientes SET ";
        // The key columns are compared too, although edit looks up before by the same key values
        // as after.
        if(before.getIddocumentopendiente()!=after.getIddocumentopendiente()){
            temp = temp + "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getBultos()!=after.getBultos()){
            temp = temp + "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(before.getEtiquetas()!=after.getEtiquetas()){
            temp = temp + "etiquetas = ?, ";
            lista.add(after.getEtiquetas());
        }
        if(!before.getEmpaque().equals(after.getEmpaque())){
            temp = temp + "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!before.getQue_contiene().equals(after.getQue_contiene())){
            temp = temp + "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getPesot()!=after.getPesot()){
            temp = temp + "pesot = ?, ";
            lista.add(after.getPesot());
        }
        if(before.getMts3()!=after.getMts3()){
            temp = temp + "mts3 = ?, ";
            lista.add(after.getMts3());
        }
        if(before.getPesoe()!=after.getPesoe()){
            temp = temp + "pesoe = ?, ";
            lista.add(after.getPesoe());
        }
        if(before.getPrecio()!=after.getPrecio()){
            temp = temp + "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if(before.getNoconvenio()!=after.getNoconvenio()){
            temp = temp + "noconvenio = ?, ";
            lista.add(after.getNoconvenio());
        }
        if(before.getPreciocalculado()!=after.getPreciocalculado()){
            temp = temp + "preciocalculado = ?, ";
            lista.add(after.getPreciocalculado());
        }
        if(before.getTipocobro()!=after.getTipocobro()){
            temp = temp + "tipocobro = ?, ";
            lista.add(after.getTipocobro());
        }
        if(before.getLargo()!=after.getLargo()){
            temp = temp + "largo = ?, ";
            lista.add(after.getLargo());
        }
        if(before.getAncho()!=after.getAncho()){
            temp = temp + "ancho = ?, ";
            lista.add(after.getAncho());
        }
        if(before.getAlto()!=after.getAlto()){
            temp = temp + "alto = ?, ";
            lista.add(after.getAlto());
        }
        // The header is unchanged only when no column differed, so that case returns an empty
        // string instead of a broken statement.
        if(!temp.equals("UPDATE talones.codocumentospendientes SET ")){
            // Drops the trailing comma and space left after the last SET entry.
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE iddocumentopendiente = ? AND idoficina = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
            // The key values are added after the SET values so that the list follows the
            // placeholder order of the final text.
            lista.add(after.getIddocumentopendiente());
            lista.add(after.getIdoficina());
            lista.add(after.getBultos());
            lista.add(after.getEmpaque());
            lista.add(after.getQue_contiene());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }
}
