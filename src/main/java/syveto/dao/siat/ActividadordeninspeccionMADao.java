/*
 * Reads and writes rows of a siat.actividadordeninspeccion table whose name ends in a suffix set
 * at runtime through setTabla. Each query constant carries a #&tabla&# placeholder that is swapped
 * for that suffix just before the statement is prepared. Each database method takes its own
 * connection from persistencia for server, binds parameters in placeholder order, mostly records
 * the rendered SQL in lastQuery, and closes statement, result set and connection in finally. Rows
 * are keyed by idordenservicio, folioorden, idactividad, folioactividad and identrada together.
 * Database errors are logged and returned as -1 or null instead of thrown, while table-bound
 * methods throw a RuntimeException until a suffix is set.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.ActividadordeninspeccionMA;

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
import java.util.logging.Level;

public class ActividadordeninspeccionMADao implements GenericDao<ActividadordeninspeccionMA>{

    /**
     * Source of connections: every method takes one from connect(server) and closes it in its own
     * finally block, so no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Identifier handed to persistencia.connect on every call; it comes from the injector binding
     * named Server205 and no method here changes it.
     */
    protected String server;
    /**
     * Rendered text of the last statement built, with parameter values filled in by DBUtils.
     * Table-bound methods reset it to "" first, so after a failure it holds whatever was built
     * before the exception. After an edit it holds the change-only UPDATE instead.
     */
    protected String lastQuery = "";
    // Table suffix that replaces the #&tabla&# placeholder in the queries
    protected String tabla;
    /**
     * Each query constant holds the placeholder exactly once, which is why replaceFirst is enough;
     * GET_COUNT is the default text used by getCount(cb).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadordeninspeccion#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadordeninspeccion#&tabla&#";
    /**
     * The five ? in FIND_BY_ID and DELETE are the composite key, bound in this order: int, string,
     * int, string, int.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadordeninspeccion#&tabla&# WHERE idordenservicio = ? AND folioorden = ? AND idactividad = ? AND folioactividad = ? AND identrada = ? ";
    /**
     * INSERT names no columns, so its 13 values must follow the table's own column order, and
     * create binds them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO siat.actividadordeninspeccion#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadordeninspeccion#&tabla&# WHERE idordenservicio = ? AND folioorden = ? AND idactividad = ? AND folioactividad = ? AND identrada = ? ";
    /**
     * UPDATE sets the eight non-key columns and finds the row by the five key columns, so edit can
     * never change a key; the object's key only selects the row.
     */
    private static final String UPDATE = "UPDATE siat.actividadordeninspeccion#&tabla&# SET idcategoria = ?, idestatus = ?, cumplenocumple = ?, idmotivo = ?, bienda\u00f1ado = ?, fecha = ?, hora = ?, idtipo = ? WHERE idordenservicio = ? AND folioorden = ? AND idactividad = ? AND folioactividad = ? AND identrada = ?";

    /**
     * Guice supplies both arguments; nothing is opened here, so the instance can be built before
     * setTabla is called.
     */
    @Inject
    public ActividadordeninspeccionMADao(Persistencia persistencia, @Named("Server205")String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input stores the literal text NULL, so later queries go to
     * siat.actividadordeninspeccionNULL instead of failing the tabla == null checks. For example,
     * setTabla("X") makes FIND_BY_BASE read SELECT * FROM siat.actividadordeninspeccionX. The
     * value is used as a replaceFirst replacement string, so a '$' or '\' in it would be read as a
     * group reference or an escape.
     */
    public void setTabla(String tabla){
        if(tabla != null && !tabla.equals("")){
            this.tabla = tabla;
        }else{
            this.tabla = "NULL";
        }
    }

    /**
     * Inserts one row and returns the count executeUpdate reports (1 when the row goes in), or -1
     * when an SQLException is caught and logged.
     */
    @Override
    public long create(ActividadordeninspeccionMA o) {
        
        // This check only catches a DAO that was never given a suffix, because setTabla itself
        // never leaves tabla null.
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The placeholder is replaced before prepareStatement because a table name cannot be
            // bound as a ? parameter.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolioorden());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolioactividad());
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdcategoria());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getCumplenocumple());
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getBiendañado());
            // Dates are copied into java.sql.Date and java.sql.Time through their millisecond
            // value; a null getter result is passed to the statement as null.
            pp.setDate(i++, (o.getFecha()!=null) ? new Date(o.getFecha().getTime()): null );
            pp.setTime(i++, (o.getHora()!=null) ? new Time(o.getHora().getTime()): null );
            pp.setInt(i++, o.getIdtipo());
            // lastQuery is rendered before executing, so a failing insert is logged with all of
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            // The log entry gets the rendered query and the current stack trace, and the failure
            // is reported as -1 instead of being rethrown.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by the object's key first and returns -1 without running the update when no
     * such row exists. Otherwise it runs UPDATE and returns the affected row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(ActividadordeninspeccionMA obj) {
        
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find resets lastQuery and uses its own connection; original is the stored row that is
        // later compared field by field with obj.
        ActividadordeninspeccionMA original = find(obj);
        if(original!=null){
            ActividadordeninspeccionMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameters follow UPDATE: the eight SET values take positions 1 to 8, then the
                // key takes positions 9 to 13.
                pp.setInt(i++, o.getIdcategoria());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getCumplenocumple());
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getBiendañado());
                pp.setDate(i++, (o.getFecha()!=null) ? new Date(o.getFecha().getTime()): null );
                pp.setTime(i++, (o.getHora()!=null) ? new Time(o.getHora().getTime()): null );
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setString(i++, o.getFolioorden());
                pp.setInt(i++, o.getIdactividad());
                pp.setString(i++, o.getFolioactividad());
                pp.setInt(i++, o.getIdentrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the statement completes, lastQuery is replaced by getShortUpdate's
                // change-only text, which is "" when no column differs from the stored row. For
                // example, if only idestatus went from 1 to 2, lastQuery becomes an UPDATE that
                // sets idestatus alone.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    /**
     * Deletes by the five key columns and returns the number of rows removed, 0 when none matched,
     * or -1 on SQLException.
     */
    @Override
    public int remove(ActividadordeninspeccionMA o) {
        
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolioorden());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolioactividad());
            pp.setInt(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new object built from the first matching row, or null when no row matches or an
     * SQLException is caught. The argument only supplies the key; no setter is called on it.
     */
    @Override
    public ActividadordeninspeccionMA find(ActividadordeninspeccionMA o) {
        
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolioorden());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolioactividad());
            pp.setInt(i++, o.getIdentrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL text the JoinBuilder produces, so it neither reads tabla nor needs setTabla.
     * With jb null it returns an empty list without connecting; on any exception it logs and
     * returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With criteria values present, the criteria text follows " WHERE ". With a null or
            // empty value list it is appended straight after the base text, so any clause keyword
            // has to be part of that text.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind to the ? marks from position 1 in list order, so their order
                    // must match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts the join chain with a new iterator and a null current join, so
                // the first join's alias is taken from the list.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same criteria handling as the join variant, but runs against the suffixed table and
     * maps each row with getEntityFromRS; it returns null instead of a list on SQLException.
     */
    @Override
    public List<ActividadordeninspeccionMA> findBy(CriteriaBuilder cb) {
        
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        ActividadordeninspeccionMA o = null;
        List<ActividadordeninspeccionMA> list = new ArrayList<ActividadordeninspeccionMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder makes findBy select every row of the suffixed table.
     */
    @Override
    public List<ActividadordeninspeccionMA> findAll() {
        
        return findBy(null);
    }

    /**
     * query needs the #&tabla&# placeholder for the suffix to be applied. The first column of the
     * first row is returned, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla)+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // rows stays 0 when the query returns no row.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the suffixed table through GET_COUNT with no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp, so it needs no tabla; returns
     * null on an empty result or an SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column name, so the caller must already have moved rs
     * onto a row; a null rs yields null.
     */
    @Override
    public ActividadordeninspeccionMA getEntityFromRS(ResultSet rs) throws SQLException {
        ActividadordeninspeccionMA o = null;
        if(rs != null){
            o = new ActividadordeninspeccionMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setFolioorden(rs.getString("folioorden"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setFolioactividad(rs.getString("folioactividad"));
            o.setIdentrada(rs.getInt("identrada"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setCumplenocumple(rs.getInt("cumplenocumple"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setBiendañado(rs.getInt("bienda\u00f1ado"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdtipo(rs.getInt("idtipo"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's object from alias-qualified columns of the current row, then passes the
     * row to the DAO of the next join, which returns the map this object is added to under its
     * alias. The last DAO in the chain creates the empty ModelMap, so entities are added from the
     * end back to the start. With joins a (this DAO) then b, starting at index 1, this reads
     * a.idordenservicio and the rest, passes index 14 on, and b is added before a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ActividadordeninspeccionMA o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; otherwise this DAO is first and takes the join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new ActividadordeninspeccionMA();
            o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));
            // index counts the 13 columns consumed even though the reads are by name; that count
            // is what the next DAO receives.
            index++;
            o.setFolioorden(rs.getString(alias+".folioorden"));
            index++;
            o.setIdactividad(rs.getInt(alias+".idactividad"));
            index++;
            o.setFolioactividad(rs.getString(alias+".folioactividad"));
            index++;
            o.setIdentrada(rs.getInt(alias+".identrada"));
            index++;
            o.setIdcategoria(rs.getInt(alias+".idcategoria"));
            index++;
            o.setIdestatus(rs.getInt(alias+".idestatus"));
            index++;
            o.setCumplenocumple(rs.getInt(alias+".cumplenocumple"));
            index++;
            o.setIdmotivo(rs.getInt(alias+".idmotivo"));
            index++;
            o.setBiendañado(rs.getInt(alias+".bienda\u00f1ado"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setIdtipo(rs.getInt(alias+".idtipo"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The next DAO is created by the injector from the class the join names, and
                    // it gets the same iterator so it continues from the following join.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE text holding only the columns that changed, or "" when nothing changed
    private String getShortUpdate(ActividadordeninspeccionMA before, ActividadordeninspeccionMA after) throws SQLException{
        // lista collects values in the order their ? marks appear, changed columns first and key
        // last, so DBUtils can fill them in sequence.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.actividadordeninspeccion"+tabla+" SET ";
        // Primitive fields are compared with !=, strings with equals and the two time fields with
        // a null-aware test; each difference adds a "column = ?, " fragment and the new value.
        if(before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if(!before.getFolioorden().equals(after.getFolioorden())) {
            temp += "folioorden = ?, ";
            lista.add(after.getFolioorden());
        }
        if(before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if(!before.getFolioactividad().equals(after.getFolioactividad())) {
            temp += "folioactividad = ?, ";
            lista.add(after.getFolioactividad());
        }
        if(before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        if(before.getIdcategoria() != after.getIdcategoria()) {
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        if(before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if(before.getCumplenocumple() != after.getCumplenocumple()) {
            temp += "cumplenocumple = ?, ";
            lista.add(after.getCumplenocumple());
        }
        if(before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(before.getBiendañado() != after.getBiendañado()) {
            temp += "bienda\u00f1ado = ?, ";
            lista.add(after.getBiendañado());
        }
        // The first test catches a non-null old value that differs, and the second catches exactly
        // one side being null; two nulls add nothing. For example, with before null and after set,
        // the first test is false and the second true, so fecha is included.
        if((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        ||(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if((before.getHora() != null && !before.getHora().equals(after.getHora()))
        ||(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }

        // Unchanged text means no column differed, so "" is returned. Otherwise the trailing ", "
        // is cut and the key is appended; for example, "SET idestatus = ?, " becomes "SET
        // idestatus = ? WHERE ..." with values [2, then the five key values].
        if(!temp.equals("UPDATE siat.actividadordeninspeccion"+tabla+" SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND folioorden = ? AND idactividad = ? AND folioactividad = ? AND identrada = ?";
            lista.add(after.getIdordenservicio());
            lista.add(after.getFolioorden());
            lista.add(after.getIdactividad());
            lista.add(after.getFolioactividad());
            lista.add(after.getIdentrada());
            // The result is only rendered text that edit stores in lastQuery; nothing here
            // executes it.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
