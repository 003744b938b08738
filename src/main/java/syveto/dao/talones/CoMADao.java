/*
 * Reads and writes CoMA rows in a table of the talones schema whose name is "co" followed by the
 * suffix given to setTabla. Each SQL template holds the marker #&tabla&#, which is swapped for
 * that suffix just before the statement is prepared. Every public method opens its own connection
 * through Persistencia with the injected server name. It binds values by position, records the
 * rendered SQL in lastQuery, and closes the statement, result set and connection in finally. Rows
 * are identified by the four columns cla_talon, bultos, empaque and que_contiene. The table-bound
 * methods throw a RuntimeException until setTabla has been called, and SQL errors are logged and
 * returned as -1 or null.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.CoMA;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CoMADao implements GenericDao<CoMA>{
    /**
     * Supplies connections; each method calls connect(server) once and closes that connection
     * itself, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest call with its values filled in by DBUtils, kept per instance; most
     * methods reset it to "" first, so after a call it describes only that call, while
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Suffix placed after "talones.co"; it stays null until setTabla runs, and the table-bound
     * methods check for that null before doing anything.
     */
    protected String tabla;

    /**
     * Every template below is completed with replaceFirst, which reads its replacement as a regex
     * replacement string, so a suffix containing $ or a backslash would be substituted specially
     * rather than copied.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.co#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.co#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM talones.co#&tabla&# WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * The fifteen positional values carry no column list, so the order bound in create must match
     * the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.co#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.co#&tabla&# WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * Eleven SET values come first and the four key values last; edit binds them in exactly that
     * order.
     */
    private static final String UPDATE = "UPDATE talones.co#&tabla&# SET etiquetas = ?, pesot = ?, mts3 = ?, pesoe = ?, precio = ?, noconvenio = ?, preciocalculado = ?, tipocobro = ?, largo = ?, ancho = ?, alto = ? WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
    
    /**
     * Guice builds this DAO, passing the server string bound under the name Server23 to choose
     * which database connect() opens.
     */
    @Inject
    public CoMADao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    public void setTabla(String tabla){
        // A null or empty argument stores the literal text NULL, so after any call tabla is
        // non-null; for example setTabla("") makes every query target talones.coNULL.
        if(tabla != null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }
    
    /**
     * Binds all fifteen fields in INSERT order and returns the executeUpdate row count (1 for one
     * inserted row), not a generated key; a SQLException gives -1.
     */
    @Override
    public long create(CoMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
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
            // The rendered SQL is stored before execution so that the log written on failure shows
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and updates only if a row with obj's four key values exists,
     * otherwise returns -1; the key columns therefore act only as the WHERE and cannot be changed
     * here.
     */
    @Override
    public int edit(CoMA obj) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find runs on its own connection and resets lastQuery, so it must come before the UPDATE
        // text is recorded below.
        CoMA original = find(obj);
        if(original != null){
            CoMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
                PreparedParams pp = new PreparedParams(ps);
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
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getQue_contiene());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                    UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so lastQuery is replaced by the
                // changed-columns form from getShortUpdate, or by "" when no field differs from
                // the stored row.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the four key columns taken from o and returns the number of rows removed, 0 when
     * none match and -1 on a SQLException.
     */
    @Override
    public int remove(CoMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(
                    DELETE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the first row matching o's four key columns, mapped through getEntityFromRS, or null
     * when none matches or the query fails; only the local reference o is reassigned, so the
     * caller's object keeps its values.
     */
    @Override
    public CoMA find(CoMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(
                    FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb, so it does not check tabla; a null jb yields an empty
     * list, while any exception, including instantiation failures raised during mapping, yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: with no criteria the join SQL runs as is; with a non-empty value list "
            // WHERE " and the criteria are appended; otherwise the criteria text is appended
            // directly without WHERE.
            if (cb == null)
                ps = conn.prepareStatement(
                        jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(
                        jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(
                        jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a fresh iterator over the join list, because
                // getMapFromRS advances the iterator it is given.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm !=  null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way query building as the join variant, but against the base table; an empty
     * result gives an empty list, and a SQLException gives null.
     */
    @Override
    public List<CoMA> findBy(CriteriaBuilder cb) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        CoMA o = null;
        List<CoMA> list = new ArrayList<CoMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o !=  null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<CoMA> findAll() {
        // Passing null takes the branch with no criteria, so every row of the current table is
        // read.
        return findBy(null);
    }

    /**
     * query should contain #&tabla&#, otherwise replaceFirst leaves it unchanged; the result is
     * the integer in the first column of the first row, 0 when no row comes back, and -1 on error.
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
        try {
            // For example, with GET_COUNT, suffix X, one value 5 and criteria "bultos = ?", the
            // prepared text is "SELECT COUNT(*) FROM talones.coX WHERE bultos = ?" with 5 bound at
            // position 1.
            if (cb == null)
                ps = conn.prepareStatement(
                        query.replaceFirst("#&tabla&#", this.tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(
                        query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(
                        query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its CURRENT_TIMESTAMP instead of using the JVM clock; it needs no
     * tabla and returns null if no row comes back or the query fails.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public CoMA getEntityFromRS(ResultSet rs) throws SQLException{
        CoMA o = null;
        if(rs != null){
            o = new CoMA();
            o.setCla_talon(rs.getString("cla_talon"));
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
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CoMA o = null;
        Join j;
        if(rs != null && join != null){
            String alias = null;
            // A dao earlier in the chain passes its Join as actual; on the first call actual is
            // null and this dao takes the first join from the shared iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                j = join.next();
                alias = j.getAlias();
            }
            o = new CoMA();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index is not used to read columns; it is advanced once per column, fifteen times in
            // all, so a call made with 1 hands 16 to the next dao.
            ++index;
            o.setBultos(rs.getInt(alias + ".bultos"));
            ++index;
            o.setEtiquetas(rs.getInt(alias + ".etiquetas"));
            ++index;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            ++index;
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            ++index;
            o.setPesot(rs.getDouble(alias + ".pesot"));
            ++index;
            o.setMts3(rs.getDouble(alias + ".mts3"));
            ++index;
            o.setPesoe(rs.getDouble(alias + ".pesoe"));
            ++index;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            ++index;
            o.setNoconvenio(rs.getInt(alias + ".noconvenio"));
            ++index;
            o.setPreciocalculado(rs.getDouble(alias + ".preciocalculado"));
            ++index;
            o.setTipocobro(rs.getInt(alias + ".tipocobro"));
            ++index;
            o.setLargo(rs.getDouble(alias + ".largo"));
            ++index;
            o.setAncho(rs.getDouble(alias + ".ancho"));
            ++index;
            o.setAlto(rs.getDouble(alias + ".alto"));
            ++index;
            // Delegate the rest of the row to the next join's dao, if any
            if(join.hasNext()){
                j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao class is obtained from the injector so that it gets its own
                // dependencies, and it in turn takes the following join from the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last dao in the chain creates the map, and each dao on the way back adds its
                // own model under its alias, giving one entry per join.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(CoMA before, CoMA after) throws SQLException{
        // lista receives the new value of each changed field in the same order as its "?" is
        // appended, then the four key values for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.co" + tabla + " SET ";
        // Strings are compared with equals and numbers with !=, so doubles must match exactly to
        // count as unchanged.
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getBultos() != after.getBultos()){
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(before.getEtiquetas() != after.getEtiquetas()){
            temp += "etiquetas = ?, ";
            lista.add(after.getEtiquetas());
        }
        if(!before.getEmpaque().equals(after.getEmpaque())){
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!before.getQue_contiene().equals(after.getQue_contiene())){
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getPesot() != after.getPesot()){
            temp += "pesot = ?, ";
            lista.add(after.getPesot());
        }
        if(before.getMts3() != after.getMts3()){
            temp += "mts3 = ?, ";
            lista.add(after.getMts3());
        }
        if(before.getPesoe() != after.getPesoe()){
            temp += "pesoe = ?, ";
            lista.add(after.getPesoe());
        }
        if(before.getPrecio() != after.getPrecio()){
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if(before.getNoconvenio() != after.getNoconvenio()){
            temp += "noconvenio = ?, ";
            lista.add(after.getNoconvenio());
        }
        if(before.getPreciocalculado() != after.getPreciocalculado()){
            temp += "preciocalculado = ?, ";
            lista.add(after.getPreciocalculado());
        }
        if(before.getTipocobro() != after.getTipocobro()){
            temp += "tipocobro = ?, ";
            lista.add(after.getTipocobro());
        }
        if(before.getLargo() != after.getLargo()){
            temp += "largo = ?, ";
            lista.add(after.getLargo());
        }
        if(before.getAncho() != after.getAncho()){
            temp += "ancho = ?, ";
            lista.add(after.getAncho());
        }
        if(before.getAlto() != after.getAlto()){
            temp += "alto = ?, ";
            lista.add(after.getAlto());
        }
        // If no field was appended, temp still equals the prefix and the method returns "".
        if(!temp.equals("UPDATE talones.co" + tabla + " SET ")){
            // Drops the trailing ", " left by the last column. For example, if only pesot (1.0 to
            // 2.0) and alto (3.0 to 4.0) changed, the text becomes "UPDATE talones.coX SET pesot =
            // ?, alto = ?" with lista [2.0, 4.0, then the four key values].
            temp = temp.substring(0,temp.length() -2);
            temp += " WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
            // The WHERE values are taken from after, the same key values that edit used to find
            // the row.
            lista.add(after.getCla_talon());
            lista.add(after.getBultos());
            lista.add(after.getEmpaque());
            lista.add(after.getQue_contiene());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
