/*
 * Maps rows of the clientes.reten_carga table to Reten_carga objects and back over plain JDBC,
 * naming each row by the composite key idpeticion, idcliente and idoficina. Each public operation
 * opens its own connection from the injected Persistencia for the configured server and binds
 * values through PreparedParams or setObject. It closes the result set, statement and connection
 * in a finally block. Most operations record the statement with its values rendered in into
 * lastQuery, which getLastQuery exposes and which is logged when an SQLException is caught. edit
 * reads the stored row through find before updating, and getMapFromRS passes one result row along
 * a chain of joined DAOs to fill a single ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Reten_carga;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Reten_cargaDao implements GenericDao<Reten_carga>{
    /**
     * Source of connections; connect(server) is called once per operation and that connection is
     * closed in the same operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect, supplied by the binding named "Server13".
     */
    protected String server;
    /**
     * Rendered text of the last statement this DAO built, or the changed-columns update after
     * edit; reset to "" at the start of most operations.
     */
    protected String lastQuery="";

    /**
     * Base count query; getCount(cb) appends the criteria text after it.
     */
    private final static String GET_COUNT=
            "SELECT COUNT(*) FROM clientes.reten_carga";

    /**
     * Base select; findBy(CriteriaBuilder) appends either the bare criteria text or " WHERE " plus
     * the criteria.
     */
    private final static String FIND_BY_BASE=
            "SELECT * FROM clientes.reten_carga";
    
    /**
     * Key lookup; the bind order idpeticion, idcliente, idoficina is the same in find, remove and
     * the WHERE part of edit.
     */
    private final static String FIND_BY_ID=
            "SELECT * FROM clientes.reten_carga WHERE idpeticion = ? AND idcliente = ? AND idoficina = ? ";
    
    /**
     * The leading null fills the first column, which create never binds; the placeholders that
     * follow take the eighteen values create binds, in the table's column order.
     */
    private final static String INSERT=
            "INSERT INTO clientes.reten_carga VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Deletes by the same three-column key as FIND_BY_ID.
     */
    private final static String DELETE=
            "DELETE FROM clientes.reten_carga WHERE idpeticion = ? AND idcliente = ? AND idoficina = ? ";
    
    /**
     * Sets sixteen non-key columns and never touches the key; edit binds those sixteen first and
     * the three key values last.
     */
    private final static String UPDATE=
            "UPDATE clientes.reten_carga SET idpersonal_trafico = ?, estatus_trafico = ?, observaciones_trafico = ?, fecha_trafico = ?, idpersonal_credito = ?, estatus_credito = ?, observaciones_credito = ?, fecha_credito = ?, idpersonal_solicita = ?, fecha_solicita = ?, estatus_anterior = ?, estatus_peticion = ?, fechaMod = ?, horaMod = ?, estatus_solicitado = ?, observacionessolicita = ? WHERE idpeticion = ? AND idcliente = ? AND idoficina = ?";

    @Inject
    public Reten_cargaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the update from getShortUpdate, which names only changed columns, not
     * the full UPDATE that ran.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Reten_carga o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below yields the value the
            // database assigned to the new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i is the 1-based JDBC parameter position and advances once per value, so adding or
            // moving a column means adding or moving a bind here in the same order as the table.
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal_trafico());
			pp.setInt(i++, o.getEstatus_trafico());
			pp.setString(i++, o.getObservaciones_trafico());
			// Each java.util.Date is converted to a java.sql type only when non-null, so a missing
			// date is stored as SQL NULL instead of raising a NullPointerException.
			pp.setTimestamp(i++, o.getFecha_trafico()!=null?new java.sql.Timestamp(o.getFecha_trafico().getTime()):null);
			pp.setInt(i++, o.getIdpersonal_credito());
			pp.setInt(i++, o.getEstatus_credito());
			pp.setString(i++, o.getObservaciones_credito());
			pp.setTimestamp(i++, o.getFecha_credito()!=null?new java.sql.Timestamp(o.getFecha_credito().getTime()):null);
			pp.setInt(i++, o.getIdpersonal_solicita());
			pp.setTimestamp(i++, o.getFecha_solicita()!=null?new java.sql.Timestamp(o.getFecha_solicita().getTime()):null);
			pp.setInt(i++, o.getEstatus_anterior());
			pp.setInt(i++, o.getEstatus_peticion());
			// fechaMod is bound as a date only and horaMod as a time only, so each keeps just its
			// part of the value.
			pp.setDate(i++, o.getFechaMod()!=null?new java.sql.Date(o.getFechaMod().getTime()):null);
			pp.setTime(i++, o.getHoraMod()!=null?new java.sql.Time(o.getHoraMod().getTime()):null);
			pp.setInt(i++, o.getEstatus_solicitado());
			pp.setString(i++, o.getObservacionessolicita());
            // Rendered before executing so that a failure log shows the statement together with
            // its values.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // When the driver returns a generated key, it replaces the affected-row count held in
            // key.
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught and logged.
        return -1;
    }

    @Override
    public int edit(Reten_carga o) {
        lastQuery="";
        // The stored row is the "before" state for getShortUpdate; find also returns null on a
        // database error, so that case returns -1 as well.
        Reten_carga original = find(o);
        if(original==null)
            return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal_trafico());
			pp.setInt(i++, o.getEstatus_trafico());
			pp.setString(i++, o.getObservaciones_trafico());
			pp.setTimestamp(i++, o.getFecha_trafico()!=null?new java.sql.Timestamp(o.getFecha_trafico().getTime()):null);
			pp.setInt(i++, o.getIdpersonal_credito());
			pp.setInt(i++, o.getEstatus_credito());
			pp.setString(i++, o.getObservaciones_credito());
			pp.setTimestamp(i++, o.getFecha_credito()!=null?new java.sql.Timestamp(o.getFecha_credito().getTime()):null);
			pp.setInt(i++, o.getIdpersonal_solicita());
			pp.setTimestamp(i++, o.getFecha_solicita()!=null?new java.sql.Timestamp(o.getFecha_solicita().getTime()):null);
			pp.setInt(i++, o.getEstatus_anterior());
			pp.setInt(i++, o.getEstatus_peticion());
			pp.setDate(i++, o.getFechaMod()!=null?new java.sql.Date(o.getFechaMod().getTime()):null);
			pp.setTime(i++, o.getHoraMod()!=null?new java.sql.Time(o.getHoraMod().getTime()):null);
			pp.setInt(i++, o.getEstatus_solicitado());
			pp.setString(i++, o.getObservacionessolicita());
            // Key values are bound after the sixteen SET values to fill the WHERE placeholders, in
            // key order.
            pp.setInt(i++, o.getIdpeticion());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful execute, lastQuery is replaced with an update listing only the
            // columns whose values differ from the stored row, or "" when none differ.
            if(key>=0)
                lastQuery=getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Reten_carga o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpeticion());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Reten_carga find(Reten_carga o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpeticion());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text is executed as it stands.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // With a null or empty value list the criteria text is appended directly without a
                // WHERE keyword; otherwise " WHERE " is inserted before it.
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order to placeholders 1 to n of the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else
                lastQuery=jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and starts at index 1, so the
                // first join's alias is applied to this DAO's columns on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Reten_carga> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Reten_carga o = null;
        List<Reten_carga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(Reten_cargaDao.FIND_BY_BASE);
            }else{
                // Same rule as the join variant: a null or empty value list appends the criteria
                // text bare, otherwise after " WHERE ".
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(Reten_cargaDao.FIND_BY_BASE+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(Reten_cargaDao.FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(Reten_cargaDao.FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=Reten_cargaDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else
                lastQuery=Reten_cargaDao.FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Reten_carga> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE unfiltered.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else
                lastQuery=query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of clientes.reten_carga matching cb by passing GET_COUNT as the base query.
        return getCount(cb, Reten_cargaDao.GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since a null CriteriaBuilder adds no criteria.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
                return rs.getTimestamp(1);
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reten_carga getEntityFromRS(ResultSet rs) throws SQLException {
        Reten_carga o = null;
        if(rs!=null){
            o = new Reten_carga();
            o.setIdpeticion(rs.getInt("idpeticion"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal_trafico(rs.getInt("idpersonal_trafico"));
			o.setEstatus_trafico(rs.getInt("estatus_trafico"));
			o.setObservaciones_trafico(rs.getString("observaciones_trafico"));
			o.setFecha_trafico(rs.getTimestamp("fecha_trafico"));
			o.setIdpersonal_credito(rs.getInt("idpersonal_credito"));
			o.setEstatus_credito(rs.getInt("estatus_credito"));
			o.setObservaciones_credito(rs.getString("observaciones_credito"));
			o.setFecha_credito(rs.getTimestamp("fecha_credito"));
			o.setIdpersonal_solicita(rs.getInt("idpersonal_solicita"));
			o.setFecha_solicita(rs.getTimestamp("fecha_solicita"));
			o.setEstatus_anterior(rs.getInt("estatus_anterior"));
			o.setEstatus_peticion(rs.getInt("estatus_peticion"));
			// Read as a date and a time respectively, matching how create and edit bind these two
			// columns.
			o.setFechaMod(rs.getDate("fechaMod"));
			o.setHoraMod(rs.getTime("horaMod"));
			o.setEstatus_solicitado(rs.getInt("estatus_solicitado"));
			o.setObservacionessolicita(rs.getString("observacionessolicita"));
        }else{
            return null;
        }
        
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reten_carga o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // When called from an earlier DAO, actual is the join already taken from the iterator;
            // at the top level the first join supplies the alias. If neither exists, alias stays
            // null and the labels begin with "null.".
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o = new Reten_carga();
            
            o.setIdpeticion(rs.getInt(alias+".idpeticion"));
            // index counts columns consumed, nineteen increments in all, so a call starting at 1
            // passes 20 to the next DAO; the columns themselves are read by label, not by this
            // index.
            index++;
			o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
			o.setIdpersonal_trafico(rs.getInt(alias+".idpersonal_trafico"));
            index++;
			o.setEstatus_trafico(rs.getInt(alias+".estatus_trafico"));
            index++;
			o.setObservaciones_trafico(rs.getString(alias+".observaciones_trafico"));
            index++;
			o.setFecha_trafico(rs.getTimestamp(alias+".fecha_trafico"));
            index++;
			o.setIdpersonal_credito(rs.getInt(alias+".idpersonal_credito"));
            index++;
			o.setEstatus_credito(rs.getInt(alias+".estatus_credito"));
            index++;
			o.setObservaciones_credito(rs.getString(alias+".observaciones_credito"));
            index++;
			o.setFecha_credito(rs.getTimestamp(alias+".fecha_credito"));
            index++;
			o.setIdpersonal_solicita(rs.getInt(alias+".idpersonal_solicita"));
            index++;
			o.setFecha_solicita(rs.getTimestamp(alias+".fecha_solicita"));
            index++;
			o.setEstatus_anterior(rs.getInt(alias+".estatus_anterior"));
            index++;
			o.setEstatus_peticion(rs.getInt(alias+".estatus_peticion"));
            index++;
			o.setFechaMod(rs.getDate(alias+".fechaMod"));
            index++;
			o.setHoraMod(rs.getTime(alias+".horaMod"));
            index++;
			o.setEstatus_solicitado(rs.getInt(alias+".estatus_solicitado"));
            index++;
			o.setObservacionessolicita(rs.getString(alias+".observacionessolicita"));
            index++;
            // A further join means its DAO reads its own columns from the same row and builds the
            // map this call adds to.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the chain stops with an
                // unchecked exception, which findBy catches and logs.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is fetched from the Guice injector by class, so it is
                // built with its own injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the map already holds the models of all later
            // joins.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging, an UPDATE naming only the columns whose values differ between before
     * and after, rendered with after's values; returns "" when nothing differs. Numbers are
     * compared with != and strings with Objects.equals, so two nulls count as equal.
     */
    private String getShortUpdate(Reten_carga before, Reten_carga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.reten_carga SET ";
        if(before.getIdpeticion()!=after.getIdpeticion()){
            temp+="idpeticion = ?, ";
            lista.add(after.getIdpeticion());
        }
        if(before.getIdcliente()!=after.getIdcliente()){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal_trafico()!=after.getIdpersonal_trafico()){
            temp+="idpersonal_trafico = ?, ";
            lista.add(after.getIdpersonal_trafico());
        }
        if(before.getEstatus_trafico()!=after.getEstatus_trafico()){
            temp+="estatus_trafico = ?, ";
            lista.add(after.getEstatus_trafico());
        }
        if(!Objects.equals(before.getObservaciones_trafico(), after.getObservaciones_trafico())){
            temp+="observaciones_trafico = ?, ";
            lista.add(after.getObservaciones_trafico());
        }
        // Dates need two tests. The first catches a change away from a non-null value. The else-if
        // catches null turning into a value: before null and after set gives different references
        // with one side null, so the column is included. Both null gives equal references and is
        // skipped, and two equal non-null dates fail both tests.
        if(before.getFecha_trafico()!=null && !before.getFecha_trafico().equals(after.getFecha_trafico())){
            temp+="fecha_trafico = ?, ";
            lista.add(after.getFecha_trafico());
        }else if(!(before.getFecha_trafico()==after.getFecha_trafico()) && (before.getFecha_trafico()==null || after.getFecha_trafico()==null)){
            temp+="fecha_trafico = ?, ";
            lista.add(after.getFecha_trafico());
        }
        if(before.getIdpersonal_credito()!=after.getIdpersonal_credito()){
            temp+="idpersonal_credito = ?, ";
            lista.add(after.getIdpersonal_credito());
        }
        if(before.getEstatus_credito()!=after.getEstatus_credito()){
            temp+="estatus_credito = ?, ";
            lista.add(after.getEstatus_credito());
        }
        if(!Objects.equals(before.getObservaciones_credito(), after.getObservaciones_credito())){
            temp+="observaciones_credito = ?, ";
            lista.add(after.getObservaciones_credito());
        }
        if(before.getFecha_credito()!=null && !before.getFecha_credito().equals(after.getFecha_credito())){
            temp+="fecha_credito = ?, ";
            lista.add(after.getFecha_credito());
        }else if(!(before.getFecha_credito()==after.getFecha_credito()) && (before.getFecha_credito()==null || after.getFecha_credito()==null)){
            temp+="fecha_credito = ?, ";
            lista.add(after.getFecha_credito());
        }
        if(before.getIdpersonal_solicita()!=after.getIdpersonal_solicita()){
            temp+="idpersonal_solicita = ?, ";
            lista.add(after.getIdpersonal_solicita());
        }
        if(before.getFecha_solicita()!=null && !before.getFecha_solicita().equals(after.getFecha_solicita())){
            temp+="fecha_solicita = ?, ";
            lista.add(after.getFecha_solicita());
        }else if(!(before.getFecha_solicita()==after.getFecha_solicita()) && (before.getFecha_solicita()==null || after.getFecha_solicita()==null)){
            temp+="fecha_solicita = ?, ";
            lista.add(after.getFecha_solicita());
        }
        if(before.getEstatus_anterior()!=after.getEstatus_anterior()){
            temp+="estatus_anterior = ?, ";
            lista.add(after.getEstatus_anterior());
        }
        if(before.getEstatus_peticion()!=after.getEstatus_peticion()){
            temp+="estatus_peticion = ?, ";
            lista.add(after.getEstatus_peticion());
        }
        if(before.getFechaMod()!=null && !before.getFechaMod().equals(after.getFechaMod())){
            temp+="fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }else if(!(before.getFechaMod()==after.getFechaMod()) && (before.getFechaMod()==null || after.getFechaMod()==null)){
            temp+="fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }
        if(before.getHoraMod()!=null && !before.getHoraMod().equals(after.getHoraMod())){
            temp+="horaMod = ?, ";
            lista.add(after.getHoraMod());
        }else if(!(before.getHoraMod()==after.getHoraMod()) && (before.getHoraMod()==null || after.getHoraMod()==null)){
            temp+="horaMod = ?, ";
            lista.add(after.getHoraMod());
        }
        if(before.getEstatus_solicitado()!=after.getEstatus_solicitado()){
            temp+="estatus_solicitado = ?, ";
            lista.add(after.getEstatus_solicitado());
        }
        if(!Objects.equals(before.getObservacionessolicita(), after.getObservacionessolicita())){
            temp+="observacionessolicita = ?, ";
            lista.add(after.getObservacionessolicita());
        }
        // Only when at least one column was added does the text differ from the bare prefix.
        if(!temp.equals("UPDATE clientes.reten_carga SET ")){
            // Drops the ", " left after the last assignment.
            temp = temp.substring(0, temp.length()-2);
            // The key values come from after, as in the WHERE of the update edit ran.
            temp+=" WHERE idpeticion = ? AND idcliente = ? AND idoficina = ?";
            lista.add(after.getIdpeticion());
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
            // Rendered with its values for lastQuery and not executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
