/*
 * Data access for the talones.clase_autorizacion table: insert, update, delete, lookup by
 * idclase_aut, criteria searches, counts, joined reads and the database clock, each built on JDBC
 * prepared statements. Every public call opens its own connection through Persistencia for the
 * injected server name and closes the statement, result set and connection in a finally block.
 * Each operation except getCurrentDate first clears lastQuery and then stores the SQL with its
 * parameters filled in, so getLastQuery reports the most recent statement for this instance.
 * Errors are logged with that text and turned into -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Clase_autorizacion;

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

public class Clase_autorizacionDao implements GenericDao<Clase_autorizacion>{
    /**
     * Source of connections; connect is called with server at the start of every operation, so no
     * connection is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method on this instance; it is reset to empty at the start of each
     * operation, so it only describes the latest call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.clase_autorizacion";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.clase_autorizacion";
    private static final String FIND_BY_ID = "SELECT * FROM talones.clase_autorizacion WHERE idclase_aut = ? ";
    /**
     * No column list is given, so the five placeholders bind in the table's own column order, and
     * create must set them in that same order.
     */
    private static final String INSERT = "INSERT INTO talones.clase_autorizacion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.clase_autorizacion WHERE idclase_aut = ? ";
    /**
     * Both edit and getShortUpdate rely on this text: its first 38 characters are exactly "UPDATE
     * talones.clase_autorizacion SET ", the prefix the short update is built on.
     */
    private static final String UPDATE = "UPDATE talones.clase_autorizacion SET clase_aut = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idclase_aut = ?";


    /**
     * Guice supplies the Persistencia and the string bound under the name "Server23", which is
     * passed to every connect call.
     */
    @Inject
    public Clase_autorizacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    /**
     * Returns "" if the last operation failed before its SQL was built, or if an edit changed no
     * column.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }


    /**
     * Método para insertar una Clase_autorizacion
     * @param o {@linkplain Clase_autorizacion}
     * @return Un entero que indica la cantidad de registros afectados en la BD.
     */
    @Override
    public long create(Clase_autorizacion o) {
        // Cleared first so a failure before the statement is built does not leave the previous
        // call's SQL behind.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 in JDBC; the post-increment walks them in INSERT
            // column order.
            int i = 1;
            pp.setInt(i++, o.getIdclase_aut());
            pp.setString(i++, o.getClase_aut());
            // The model's date is converted through its millisecond value; a null date binds as
            // SQL NULL instead of throwing.
            pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());

            // Captured before execution so the log call in the catch block can show the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed insert from a count of 0 rows.
            return -1L;
        }finally{
            // rs is never assigned here, so only the statement and connection are really closed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
    * Método  para editar una Clase_autorizacion.
    * @param obj {@linkplain Clase_autorizacion}
    * @return Un entero con valor -1 si el registro no existe o el intento de actualización falló
    */


    @Override
    public int edit(Clase_autorizacion obj) {
        // find below also clears and overwrites lastQuery, so after a successful edit it holds the
        // update text, not the lookup.
        lastQuery = "";
        // The current row is read first both to check it exists and to compare old and new values
        // for the short update text.
        Clase_autorizacion original = find(obj);
        // A missing row returns -1 without opening a second connection or running the UPDATE.
        if(original != null){
            Clase_autorizacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClase_aut());
                pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                // The key goes last because it binds the WHERE placeholder after the four SET
                // columns.
                pp.setInt(i++, o.getIdclase_aut());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success the full statement is replaced by one listing only changed columns;
                // for example, changing only clase_aut gives "UPDATE talones.clase_autorizacion
                // SET clase_aut = ? WHERE idclase_aut = ?" with its values filled in.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, meaning no row matched or the lookup failed.
        return -1;
    }

    @Override
    public int remove(Clase_autorizacion o) {
        // Only idclase_aut of the argument is read; the other fields are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclase_aut());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 means no row had that key, 1 means one row was deleted, and -1 signals an SQL
            // error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Método para obtener un una Clase_autorizacion por su PK
     * @param o {@linkplain Clase_autorizacion}
     * @return {@linkplain Clase_autorizacion}
     */
    @Override
    public Clase_autorizacion find(Clase_autorizacion o) {
        // The argument supplies only the key; on a hit a new object built from the row is returned
        // in its place.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclase_aut());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key is expected to match at most one row.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                // null means no match here, but also means an SQL error in the catch block, so
                // callers cannot tell the two apart.
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Método  para hacer una consulta de Clase_autorizacion por un solo modelo y sus subconsultas.

     * @param cb {@linkplain CriteriaBuilder}
     * @param jb {@linkplain JoinBuilder} debe llevar almenos un join de su modelo ejemplo:
     * JoinBuilder join = new JoinBuilder().setJoin("t1", TalonAuxiliarDao.class).getJoin();<br>
     * Si no quieres relaciones solo haz: JoinBuilder join = new JoinBuilder();
     * @return Una lista de {@linkplain ModelMap}
     */

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without connecting to the database.
        if(jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The JoinBuilder's toString is the base SELECT, and the criteria text is appended to
            // it.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // With no bound values the criteria text is appended as is, with no " WHERE "
                // inserted; with values, " WHERE " joins the two.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, so their order must match the placeholders inside
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                //Llamada recursiva
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null, unlike the empty list for a null JoinBuilder, marks a failed query.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Método para hacer una consulta por criteria en la BD.
     *
     * @param cb {@linkplain CriteriaBuilder}
     * @return Una lista de Clase_autorizacion o null en caso de error en la consulta.
     */
    @Override
    public List<Clase_autorizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clase_autorizacion o = null;
        List<Clase_autorizacion> list = new ArrayList<Clase_autorizacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // A null CriteriaBuilder selects every row of the table; findAll relies on this.
            if(cb == null){
               ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                // Same assembly rule as the join version: without values the criteria text is
                // appended directly, otherwise after " WHERE ".
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column names, which match because FIND_BY_BASE
                // selects from one table.
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers must check for null; an empty list only means no row matched.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    /**
     * Método para obtener todos los datos de la Clase_autorizacion
     * existentes en la BD.
     * @return Una lista de Clase_autorizacion.
     */
    @Override
    public List<Clase_autorizacion> findAll(){
        // Passing null takes the no-criteria branch of findBy, so this runs FIND_BY_BASE with no
        // filter.
        return findBy(null);
    }
    /**
    * Método para obtener la cantidad de Clase_autorizacionen la BD relacionada con el filtro de criteria
    * @param cb {@linkplain CriteriaBuilder}
    * @param query String con la consulta de base
    * @return un entero de la cantidad de registros relacionados con el criteria
    */

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must return the count in its first column, because only column 1 of the first
        // row is read.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            // The caller's query is used as the base here; the no-argument overloads pass
            // GET_COUNT.
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // If the query returns no row the count stays 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an SQL error, so a count of 0 and a failure stay distinct.
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

   /**
    * Método para obtener la cantidad de Clase_autorizacionen la BD relacionada con el filtro de criteria
    * @param cb {@linkplain CriteriaBuilder}
    * @return un entero de la cantidad de registros relacionados con el criteria
    */

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.clase_autorizacion that match the criteria; a null cb counts
        // every row.
        return getCount(cb, GET_COUNT);
    }
    /**
    * Método para obtener la cantidad de Clase_autorizacionen la BD
    * @return un entero de la cantidad de registros existentes.
    */

    @Override
    public int getCount() {
        // Same as getCount(cb) with null, so it runs GET_COUNT with no filter.
        return getCount(null);
    }
    /**
     * Método para obtener la fecha actual de la BD
     * @return Un objeto java.util.Date con la fecha
     */
    @Override
    public java.util.Date getCurrentDate() {
        // This method leaves lastQuery unchanged and logs its fixed SQL text on failure.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

       try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The java.sql.Timestamp is returned as a java.util.Date, keeping the time of day
                // as well as the date.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
    * Método para generar un {@linkplain Clase_autorizacion} apartir de un {@linkplain ResultSet}
    * @param rs {@linkplain ResultSet}
    * @return Un objeto de tipo {@linkplain Clase_autorizacion} o null si el rs es null
    */

    @Override
    public Clase_autorizacion getEntityFromRS(ResultSet rs) throws SQLException {
        // The cursor must already be on a row; this method never calls next.
        Clase_autorizacion o = null;
        if (rs != null) {
            o = new Clase_autorizacion();
            // Columns are read by unqualified name; joined queries use getMapFromRS, which reads
            // alias-qualified labels.
            o.setIdclase_aut(rs.getInt("idclase_aut"));
            o.setClase_aut(rs.getString("clase_aut"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return null;
    }
    /**
     * Método para generar un {@linkplain ModelMap} con la {@linkplain Clase_autorizacion} apartir de un {@linkplain ResultSet} con alias
     * @param rs {@linkplain ResultSet}
     * @return Un objeto de tipo {@linkplain ModelMap} o null si el rs o el join son null
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clase_autorizacion o = null;
        // With a null result set or iterator the method returns null without advancing the
        // iterator.
        if (rs != null && join != null) {
            String alias = null;

            // A caller in a join chain passes its Join as actual; the first call passes null and
            // takes the first join from the iterator as this model's alias.
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Clase_autorizacion();
            // Columns are read by labels such as "t1.idclase_aut", so the SELECT from JoinBuilder
            // must label them with the alias prefix.
            o.setIdclase_aut(rs.getInt(alias + ".idclase_aut"));
            // index only counts columns read: a call that starts at 1 passes 6 to the next DAO,
            // and it is not used to read columns here.
            index++;
            o.setClase_aut(rs.getString(alias + ".clase_aut"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            // The same iterator is passed along, so each DAO takes the next join in turn and the
            // recursion ends at the last one.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the Guice injector from the class stored in the
                // Join, so it gets its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Only the last model in the chain creates the map; each earlier call adds its
                // model after the deeper call returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias, so with joins t1 and t2 each row yields a map
            // holding t1 and t2 models.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored row
     * and the edited one, used only as the text for lastQuery.
     */
    private String getShortUpdate(Clase_autorizacion before, Clase_autorizacion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        // A 38-character prefix that cuts UPDATE just after "SET ", so chosen columns can be
        // appended.
        String temp = UPDATE.substring(0, 38);
        if(before.getIdclase_aut() != after.getIdclase_aut()){
            temp += "idclase_aut = ?, ";
            lista.add(after.getIdclase_aut());
        }
        // Null-safe string comparison: a null old value counts as changed only when the new value
        // is not null.
        if(before.getClase_aut() != null ? !before.getClase_aut().equals(after.getClase_aut()) : after.getClase_aut() != null){
            temp += "clase_aut = ?, ";
            lista.add(after.getClase_aut());
        }
        // First branch: the old date is set and differs from the new one, including when the new
        // one is null.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Integer ids are compared as values; a changed idpersonal adds its SET clause.
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Unchanged text means no column differed, so nothing is appended.
        if(!temp.equals(UPDATE.substring(0, 38))){
            // Drops the trailing ", " left by the last appended column before the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idclase_aut = ?";
            // The key is added last to fill the WHERE placeholder, after the changed values in SET
            // order.
            lista.add(after.getIdclase_aut());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string records that the edit changed no column.
        return "";
    }
}
