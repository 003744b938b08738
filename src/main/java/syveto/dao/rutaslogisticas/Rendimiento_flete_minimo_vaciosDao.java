/*
 * Reads and writes rows of the rutaslogisticas.rendimiento_flete_minimo_vacios table as
 * Rendimiento_flete_minimo_vacios objects, using SQL that is fixed or built from a CriteriaBuilder
 * and, for joined reads, a JoinBuilder. Each public operation opens its own connection from
 * Persistencia for the injected server name and closes statement, result set and connection in a
 * finally block. Each operation that builds SQL first resets lastQuery and then stores the SQL it
 * built, with parameters filled in, so a caller can read getLastQuery afterwards. Failures are
 * logged with that text and reported through a sentinel result (-1 or null) instead of an
 * exception. Joined reads hand the same join iterator from DAO to DAO to build one ModelMap per
 * row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Rendimiento_flete_minimo_vacios;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Rendimiento_flete_minimo_vaciosDao implements GenericDao<Rendimiento_flete_minimo_vacios> {
    /**
     * Supplies connections by server name; every operation calls connect with the server field
     * below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest operation on this instance; the field is shared by all methods,
     * so concurrent calls on one instance overwrite each other's text.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE, the MySQL form that turns errors such as duplicate
     * keys into warnings so the row is skipped instead of failing.
     */
    protected boolean IGNORE = false;


    /**
     * Built by Guice, which supplies the Persistencia and the string bound to the name Server23;
     * the flag is reset so inserts start in strict mode.
     */
    @Inject
    public Rendimiento_flete_minimo_vaciosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server  = server;
        IGNORE = false;
            }

    public String getLastQuery(){
        return lastQuery;
    }


    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.rendimiento_flete_minimo_vacios";

    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.rendimiento_flete_minimo_vacios";

    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.rendimiento_flete_minimo_vacios WHERE id = ? ";

    /**
     * The leading null lets the database assign id; the seven placeholders must be bound in the
     * order valor, tipo_unidad, quimico, estatus, observaciones, id_personal, fecha_mod.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.rendimiento_flete_minimo_vacios VALUES (null,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.rendimiento_flete_minimo_vacios VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM rutaslogisticas.rendimiento_flete_minimo_vacios WHERE id = ? ";

    /**
     * The WHERE id placeholder is the eighth parameter, so edit binds the id last, after the seven
     * column values.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.rendimiento_flete_minimo_vacios SET valor = ?, tipo_unidad = ?, quimico = ?, estatus = ?, observaciones = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

    /**
     * Método que crea un nuevo registro en rendimiento_flete_minimo_vacios
     * @see GenericDao#create(java.lang.Object)
     */
    @Override
    public long create(Rendimiento_flete_minimo_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        // The flag is read here and again when lastQuery is built, so changing it between the two
        // reads would make the logged text differ from what was executed.
        if (isIGNORE())
            ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
        else
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
        // PreparedParams binds each value and also keeps a list of them, which
        // getQueryFromprepareStatement uses to render readable SQL for lastQuery.
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        //No se agrega parametro por el id

        pp.setDouble(i++, o.getValor());

        pp.setInt(i++, o.getTipo_unidad());

        pp.setInt(i++, o.getQuimico());

        pp.setInt(i++, o.getEstatus());

        pp.setString(i++, o.getObservaciones());

        pp.setInt(i++, o.getId_personal());

        // A null date is bound as SQL NULL; otherwise its milliseconds become a Timestamp.
        pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);


        if (isIGNORE()){
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
        }else
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        // key first holds the affected-row count; it is replaced by the generated id when the
        // driver returns one, so with no generated key the caller gets the count (typically 1, or
        // 0 for an ignored insert).
        long key = ps.executeUpdate();
        rs = ps.getGeneratedKeys();
        if (rs.next()){
            key = rs.getLong(1);
        }
        return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; -1 tells the caller no row was created.
        return -1;
    }

    /**
     * Método que actualiza un registro en rendimiento_flete_minimo_vacios usando como clave: id
     * @see GenericDao#edit(java.lang.Object)
     */
    @Override
    public int edit(Rendimiento_flete_minimo_vacios obj) {
        lastQuery = "";
        // Loads the stored row by the same id first; its values are needed later to build the
        // short UPDATE text, and if no row has that id nothing is updated and -1 is returned.
        Rendimiento_flete_minimo_vacios original = find(obj);//Busqueda del objeto original
        if (original != null) {
            Rendimiento_flete_minimo_vacios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setDouble(i++, o.getValor());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getId_personal());
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            // The id is only used in the WHERE clause, so it cannot be changed through this
            // method.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful update, lastQuery is replaced by a statement listing only the
            // changed columns; if nothing differs from the stored row it becomes an empty string.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);

            return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Returned both when the row was not found and when the update failed with a logged
        // exception.
        return -1;
    }
    
    /**
     * Metodo para eliminar un registro en rendimiento_flete_minimo_vacios por id
     * @see GenericDao#remove(java.lang.Object)
     */
    @Override
    public int remove(Rendimiento_flete_minimo_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        // Only the id of the given object is used; its other fields are ignored.
        pp.setInt(i++, o.getId());
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

        int key = ps.executeUpdate();
        // Returns the number of deleted rows, 0 when no row had that id.
        return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo para encontrar un registro en rendimiento_flete_minimo_vacios por clave(s)
     * @see GenericDao#find(java.lang.Object) 
     */
    @Override
    public Rendimiento_flete_minimo_vacios find(Rendimiento_flete_minimo_vacios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;

        // Only the id is read from the argument; the returned object is a fresh one built from the
        // row.
        pp.setInt(i++, o.getId());

        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
        // null means no row with that id; the same value is also returned after a logged error, so
        // callers cannot tell the two apart.
        if (!rs.next()) {
            return null;
        }
        o = getEntityFromRS(rs);
        return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método para obtener una lista de registros mezclados con otras tablas a partir de filtros de búsqueda
     * @see GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder, syveto.core.JoinBuilder)
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            try {
            if (cb == null){
                //El join builder no cuenta con criterios preparados
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // A non-empty value list means the criteria hold placeholders and need a WHERE
                // prefix; example: criteria "estatus = ?" with values [1] gives the join SQL
                // followed by " WHERE estatus = ?".
                ps = conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
            }else {
                // With no values the criteria text is appended as is, so it must supply its own
                // spacing and keywords (for example an ORDER BY clause), or be empty.
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            }

            int i = 1;
            // Values are bound positionally with setObject, so their order in the list must match
            // the order of the placeholders in the criteria.
            if (cb != null){
                if (cb.getValuesList() != null)
                { 
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text always includes " WHERE ", even for an empty non-null value
                    // list, so it can differ from the statement actually prepared.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh walk of the join list from index 1; the first join
                // describes this table and the rest are read by the DAOs they name.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Any exception is caught, not only SQLException, because the mapping can throw
            // reflection and runtime errors for a bad JoinBuilder.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A null result marks failure, distinct from an empty list meaning no matching rows.
            list = null;
        }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Método para obtener una lista de registros en rendimiento_flete_minimo_vacios a partir de filtros de búsqueda
     * @see GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
     */
    @Override
    public List<Rendimiento_flete_minimo_vacios> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Rendimiento_flete_minimo_vacios o = null;
    List<Rendimiento_flete_minimo_vacios> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try{
    try {
        // A null builder selects every row; findAll relies on this.
        if (cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
        } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
            // Same rule as the joined version: criteria without values are appended directly to
            // the base SELECT with no WHERE added.
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
        int i = 1;
        if (cb != null){
            if (cb.getValuesList() != null)
            { 
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else{
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
        }else{
            lastQuery = FIND_BY_BASE;
        }
        rs = ps.executeQuery();

        while (rs.next()) {
            o = getEntityFromRS(rs);
            if (o != null) {
                list.add(o);
            }
        }

    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        // null signals an error; an empty list means the query ran and matched nothing.
        list = null;
    }
    }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    return list;
    }

    /**
     * Metodo que obtiene todos los registros en rendimiento_flete_minimo_vacios
     * @see GenericDao#findAll() 
     */
    @Override
    public List<Rendimiento_flete_minimo_vacios> findAll() {
    // Passing null takes the no-criteria branch of findBy, which runs the plain SELECT of all
    // rows.
    return findBy(null);
    }

    /**
     * Método para obtener el total de registros en rendimiento_flete_minimo_vacios
     * @see GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try{
    try{
        
        // query must be a complete SELECT whose first column is the count, such as GET_COUNT;
        // criteria are appended after it with the same WHERE rules as findBy.
        if (cb == null){
            ps = conn.prepareStatement(query);
        }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
        
        
        int i = 1;
        if (cb != null){
            if (cb.getValuesList() != null)
            { 
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
                lastQuery = query + cb.getPreparedCriteria();
        }else{
            lastQuery = query;
        }

        rs = ps.executeQuery();
        // A COUNT query always yields one row; rows stays 0 only if the result set is empty.
        if (rs.next()) {
            rows = rs.getInt(1);
        }
        return rows;
    }catch(SQLException ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    }finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    // -1 marks a failed count so it is not confused with an empty table, which gives 0.
    return -1;
    }

    /**
     * Método para obtener el total de registros en rendimiento_flete_minimo_vacios
     * @see GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder)
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the fixed COUNT(*) on this table as the base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método para obtener el total de registros en rendimiento_flete_minimo_vacios
     * @see GenericDao#getCount()
     */
    @Override
    public int getCount() {
        // Counts every row, since a null builder adds no WHERE clause.
        return getCount(null);
    }

    /**
     * Método para obtener el timestamp actual según el servidor de base de datos.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        // The time comes from the database server, not the application's clock, so dates compare
        // consistently with stored fecha_mod values.
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        rs = ps.executeQuery();
        Date o = null;
        if (!rs.next()) {
            return null;
        }
        o = rs.getTimestamp(1);
        return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método que regresa un objeto del tipo Rendimiento_flete_minimo_vacios desde un ResultSet
     * @see GenericDao#getEntityFromRS(java.sql.ResultSet)
     */
    @Override
    public Rendimiento_flete_minimo_vacios getEntityFromRS(ResultSet rs) throws SQLException {
        Rendimiento_flete_minimo_vacios o = null;
        // Reads the current row only; the caller must already have moved the cursor with next().
        if (rs != null) {
            o = new Rendimiento_flete_minimo_vacios();

            o.setId(rs.getInt("id"));

            o.setValor(rs.getDouble("valor"));

            o.setTipo_unidad(rs.getInt("tipo_unidad"));

            o.setQuimico(rs.getInt("quimico"));

            o.setEstatus(rs.getInt("estatus"));

            o.setObservaciones(rs.getString("observaciones"));

            o.setId_personal(rs.getInt("id_personal"));

            // A SQL NULL date comes back as null, while NULL numeric columns read as 0 through
            // getInt and getDouble.
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Método que obtiene un ModelMap a partir de un objeto ResultSet el cual es mapeado a partir de un JoinBuilder.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Rendimiento_flete_minimo_vacios o = null;
    // A null result set or iterator yields null, which findBy skips instead of adding to its list.
    if (rs != null && join != null) {
        String alias = null;
        // When called from another DAO further up the chain, actual is the join already taken from
        // the iterator for this table; on the first call it is null and the next join is taken
        // here.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        // Columns are read by alias-qualified label, for example alias r gives "r.valor", so the
        // JoinBuilder SQL must expose columns under those labels.
        o = new Rendimiento_flete_minimo_vacios();
        o.setId(rs.getInt(alias + ".id"));
        // index advances once per column read, eight in all, so a call starting at 1 passes 9 on;
        // the reads themselves use labels, not this index.
        index++;

        o.setValor(rs.getDouble(alias + ".valor"));
        index++;

        o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
        index++;

        o.setQuimico(rs.getInt(alias + ".quimico"));
        index++;

        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;

        o.setObservaciones(rs.getString(alias + ".observaciones"));
        index++;

        o.setId_personal(rs.getInt(alias + ".id_personal"));
        index++;

        o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
        index++;


        // The same iterator is passed down, so each DAO in the chain consumes exactly one join and
        // the chain ends when the list is exhausted.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next DAO is obtained from the Guice injector using the class stored in the join,
            // so that class must be bound there.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // Only the last DAO in the chain creates the map; each earlier level adds its own
            // model as the recursion returns, so the deepest join is added first.
            mc = new ModelMap(new HashMap<String, Object>());
        }
        // Models are keyed by alias, so two joins with the same alias would overwrite one another
        // in the map.
        mc.addModel(alias, o);
    }
    return mc;
    }

    /**
     * Compara dos objetos Rendimiento_flete_minimo_vacios y genera un query del tipo UPDATE
     * 
     * @param before:
     *            es el objeto sin modificar.
     * @param after:
     *            es el objeto con las actualizaciones.
     * @return el query con los campos modificados, o cadena vacía si no hay cambios
     * @throws SQLException
     */
    private String getShortUpdate(Rendimiento_flete_minimo_vacios before, Rendimiento_flete_minimo_vacios after) throws SQLException{
        // Collects the new values of changed columns in the same order as their placeholders, to
        // render one readable UPDATE statement for logging.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.rendimiento_flete_minimo_vacios SET ";
        // Comprobaciones
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        // Doubles are compared with !=, so any difference in the stored value, however small,
        // counts as a change.
        if (before.getValor() !=  after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getTipo_unidad() !=  after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (before.getQuimico() !=  after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        if (before.getEstatus() !=  after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Null-aware comparison: null to null is unchanged, null to text or text to null is a
        // change, otherwise equals decides.
        if (before.getObservaciones() == null ? after.getObservaciones() != null : !before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getId_personal() !=  after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // Covers a stored non-null date that differs from the new one, including a new value of
        // null.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() !=  after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned.
        if (!temp.equals("UPDATE rutaslogisticas.rendimiento_flete_minimo_vacios SET ")) {
            // Removes the trailing ", " left by the last column added; example: "SET valor = ?, "
            // becomes "SET valor = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            // The id is added last to match the placeholder in the WHERE clause just appended.
            lista.add(after.getId());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

	/**
	 * @return the IGNORE
	 */
	public boolean isIGNORE() {
		// Read by create both to choose the statement and to choose which text goes into
		// lastQuery.
		return IGNORE;
	}

	/**
	 * @param IGNORE the IGNORE to set
	 */
	public void setIGNORE(boolean IGNORE) {
		// The setting stays on the instance and applies to every later create until it is changed
		// again.
		this.IGNORE = IGNORE;
	}
}
