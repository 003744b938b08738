/*
 * Reads and writes rows of the clientes.catalogo_evidencias table through JDBC and maps each row
 * to a Catalogo_evidencias with nine fields. Each method that queries the database opens its own
 * connection from persistencia for the injected server name. It binds parameters in column order
 * and closes the result set, statement and connection in its finally block. Most methods store a
 * readable copy of their SQL in lastQuery before executing; edit then replaces it with an update
 * that lists only the changed columns. SQL errors are logged and returned as -1 or null, while
 * getMapFromRS passes a row along a chain of joined DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogo_evidencias;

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

public class Catalogo_evidenciasDao implements GenericDao<Catalogo_evidencias>{

    /**
     * Supplies a new connection on each connect(server) call; this class closes every connection
     * it gets.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call and reset to empty at the start of most operations, so a
     * failure before the SQL is built logs an empty query.
     */
    protected String lastQuery = "";

    private  final  static  String  GET_COUNT = "SELECT COUNT(*) FROM clientes.catalogo_evidencias";
    private  final  static  String  FIND_BY_BASE = "SELECT * FROM clientes.catalogo_evidencias";
    private  final  static  String  FIND_BY_ID = "SELECT * FROM clientes.catalogo_evidencias WHERE idevidencias = ? ";

    /**
     * Has nine placeholders and no column list, so create must bind its values in the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO clientes.catalogo_evidencias VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.catalogo_evidencias WHERE idevidencias = ? ";
    /**
     * Binds the eight SET columns first and the id last, matching the order edit uses.
     */
    private static final String UPDATE =
    	"UPDATE clientes.catalogo_evidencias SET nombre = ?, estatus = ?, tipo_evidencia = ?, binario = ?, idPersonal = ?, fechaMod = ?, horaMod = ?, req_info = ? WHERE idevidencias = ?";


    @Inject
    public Catalogo_evidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia =  persistencia;
    this.server = server;
}


    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate widened to long, not a generated key: one
     * inserted row gives 1. An SQLException gives -1.
     */
    @Override
    public long create(Catalogo_evidencias o) {
    lastQuery = "";

PreparedStatement ps = null;
ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
    ps =  conn.prepareStatement(INSERT);
    PreparedParams pp = new PreparedParams(ps);
    // JDBC parameters are 1-based, and each i++ moves to the next placeholder.
    int i = 1;
    pp.setInt(i++,o.getIdevidencias());
    pp.setString(i++,o.getNombre());
    pp.setInt(i++,o.getEstatus());
    pp.setInt(i++,o.getTipo_evidencia());
    pp.setInt(i++,o.getBinario());
    pp.setInt(i++,o.getIdPersonal());
// A null date is bound as SQL NULL; otherwise the milliseconds of the java.util.Date become a
// java.sql.Date.
pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
// This line holds two statements, so req_info binds to the ninth placeholder right after horaMod.
pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);    pp.setInt(i++,o.getReq_info());
// lastQuery is built before execution so the log has the query text if executeUpdate throws.
lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
long key = (long) ps.executeUpdate();
return key;
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
return -1;
} finally {
    DBUtils.close(rs);
    DBUtils.close(ps);
    DBUtils.close(conn);
}
}

/**
 * Loads the stored row through find first; if find gives null (no row with that id, or an error)
 * the UPDATE never runs and the result is -1. Otherwise it returns the number of updated rows.
 */
@Override
public int edit(Catalogo_evidencias obj) {
    lastQuery = "";
Catalogo_evidencias original= find(obj);
    if(original != null){
Catalogo_evidencias o  = obj;
PreparedStatement ps = null;
ResultSet rs = null;
    Connection conn = persistencia.connect(server);
        try {
    ps =  conn.prepareStatement(UPDATE);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setString(i++,o.getNombre());
    pp.setInt(i++,o.getEstatus());
    pp.setInt(i++,o.getTipo_evidencia());
    pp.setInt(i++,o.getBinario());
    pp.setInt(i++,o.getIdPersonal());
pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
pp.setTime(i++, o.getHoraMod() != null ? new java.sql.Time(o.getHoraMod().getTime()) : null);    pp.setInt(i++,o.getReq_info());
    // The id goes last because it fills the WHERE placeholder.
    pp.setInt(i++, o.getIdevidencias());
lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
int key = ps.executeUpdate();
// Any normal row count, even 0, replaces lastQuery with the shortened update; if no field differs
// from the stored row, lastQuery becomes empty.
if(key >= 0){
lastQuery = getShortUpdate(original, o);
}
return key;
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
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
 * Deletes by idevidencias alone and ignores the other fields, returning the deleted row count (0
 * if the id is absent) or -1 on error.
 */
@Override
public int remove(Catalogo_evidencias o) {
    lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
    Connection conn = persistencia.connect(server);
        try {
    ps =  conn.prepareStatement(DELETE);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdevidencias());
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
int  key = ps.executeUpdate();
return key;
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
return -1;
} finally {
    DBUtils.close(rs);
    DBUtils.close(ps);
    DBUtils.close(conn);
}
}

/**
 * Uses only the id of o and returns a new object built from the first matching row, or null when
 * no row matches or the query fails.
 */
@Override
public Catalogo_evidencias find(Catalogo_evidencias o) {
    lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
    Connection conn = persistencia.connect(server);
        try {
    ps =  conn.prepareStatement(FIND_BY_ID);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getIdevidencias());
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
rs = ps.executeQuery();
if (rs.next()) {
o =  getEntityFromRS(rs);
}else{
o = null;
}
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
o = null;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
return o;
}

/**
 * jb.toString() supplies the SELECT with its joins. If the criteria values are null or empty, the
 * criteria text is appended with no WHERE, so it must carry its own clause. Otherwise " WHERE " is
 * inserted, e.g. values [5] with criteria "x = ?" give "<join select> WHERE x = ?".
 */
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
if (jb == null) { return new ArrayList<>(); }
    lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
    Connection conn = persistencia.connect(server);
        try {
if (cb == null) {
    ps =  conn.prepareStatement(jb.toString());
} else {
if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
    ps =  conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
} else {
    ps =  conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
}
}
int i = 1;
if (cb != null) {
if (cb.getValuesList() != null) {
// Values bind in list order to the 1-based placeholders of the criteria.
for (Object obj : cb.getValuesList()) {
    ps.setObject(i++, obj);
}
lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
} else {
lastQuery = jb.toString() + cb.getPreparedCriteria();
}
} else {
lastQuery = jb.toString();
}
rs = ps.executeQuery();
// Each row gets a fresh iterator and index 1, so the join chain starts from its first join on
// every row.
while (rs.next()) {
    mm =  getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
if (mm != null) {
list.add(mm);
}
}
} catch (Exception  ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
mm = null;
list = null;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
return list;
}

/**
 * Builds the query the same way as the join variant, but on the plain table SELECT, mapping rows
 * by column name. An SQLException makes it return null.
 */
@Override
public List<Catalogo_evidencias> findBy(CriteriaBuilder cb) {
    lastQuery = "";
Catalogo_evidencias o = null;
List<Catalogo_evidencias> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
    Connection conn = persistencia.connect(server);
        try {
if (cb == null) {
    ps =  conn.prepareStatement(FIND_BY_BASE);
} else {
if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
    ps =  conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
} else {
    ps =  conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
}
}
int i = 1;
if (cb != null) {
if (cb.getValuesList() != null) {
for (Object obj : cb.getValuesList()) {
    ps.setObject(i++, obj);
}
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
} else {
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}
} else {
lastQuery = FIND_BY_BASE;
}
rs = ps.executeQuery();
while (rs.next()) {
    o =  getEntityFromRS(rs);
if (o != null) {
list.add(o);
}
}
} catch (SQLException  ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
o = null;
list = null;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
return list;
}

@Override
public List<Catalogo_evidencias> findAll() {
// A null builder selects the whole table with no criteria.
return findBy(null);
}

/**
 * query is the base statement that the criteria is appended to. The result is the first column of
 * the first row: 0 if no row comes back, -1 on error.
 */
@Override
public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
    int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
if (cb == null) {
    ps =  conn.prepareStatement(query);
} else {
if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
    ps =  conn.prepareStatement(query + cb.getPreparedCriteria());
} else {
    ps =  conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
}
}
int i = 1;
if (cb != null) {
if (cb.getValuesList() != null) {
for (Object obj : cb.getValuesList()) {
    ps.setObject(i++, obj);
}
lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
} else {
lastQuery = query + cb.getPreparedCriteria();
}
} else {
lastQuery = query;
}
rs = ps.executeQuery();
if (rs.next()) {
rows = rs.getInt(1);
}
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         lastQuery, Thread.currentThread().getStackTrace()) ;
rows = -1;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
return rows;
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
 * Asks the database server for its clock, not the JVM's, and returns the Timestamp as a Date. It
 * leaves lastQuery unchanged and returns null on failure.
 */
@Override
public java.util.Date getCurrentDate() {
PreparedStatement ps = null;
    ResultSet rs = null;
    java.util.Date o = null;
    Connection conn = persistencia.connect(server);
        try {
    ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
rs = ps.executeQuery();
if (rs.next()) {
o = rs.getTimestamp(1);
}else {
o = null;
}
} catch (SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                         "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace()) ;
o = null;
} finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
}
return o;
}

/**
 * Reads the current row by column name, so the caller must have moved the cursor with next(); a
 * null rs yields null.
 */
@Override
public Catalogo_evidencias getEntityFromRS(ResultSet rs) throws SQLException {
Catalogo_evidencias o = null;
if (rs != null) {
o = new Catalogo_evidencias();
o.setIdevidencias(rs.getInt("idevidencias"));
o.setNombre(rs.getString("nombre"));
o.setEstatus(rs.getInt("estatus"));
o.setTipo_evidencia(rs.getInt("tipo_evidencia"));
o.setBinario(rs.getInt("binario"));
o.setIdPersonal(rs.getInt("idPersonal"));
o.setFechaMod(rs.getDate("fechaMod"));
o.setHoraMod(rs.getTime("horaMod"));
o.setReq_info(rs.getInt("req_info"));
} else {
o = null;
}
return o;
}

/**
 * Builds this table's model from columns labelled "alias.column" and then hands the same row to
 * the DAO of the next join. The innermost DAO creates the ModelMap, and each level adds its model
 * under its alias as the calls return. With joins [e, p], this call takes e, p's DAO gets actual
 * p, finds no further join, adds p, and then this adds e.
 */
@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
throws SQLException, InstantiationException, IllegalAccessException {
ModelMap mc = null;
Catalogo_evidencias o = null;
if (rs != null && join != null) {
String alias = null;
// actual is set when a previous DAO in the chain made this call. When it is null, the first join
// on the iterator provides the alias.
if (actual != null) {
alias = actual.getAlias();
} else {
if (join.hasNext()) {
Join j = join.next();
alias = j.getAlias();
}
}
o = new Catalogo_evidencias();
o.setIdevidencias(rs.getInt(alias + ".idevidencias"));
// index advances by one per column, nine in total, and is passed on. Columns here are read by
// label, not by index.
index++;
o.setNombre(rs.getString(alias + ".nombre"));
index++;
o.setEstatus(rs.getInt(alias + ".estatus"));
index++;
o.setTipo_evidencia(rs.getInt(alias + ".tipo_evidencia"));
index++;
o.setBinario(rs.getInt(alias + ".binario"));
index++;
o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
index++;
o.setFechaMod(rs.getDate(alias + ".fechaMod"));
index++;
o.setHoraMod(rs.getTime(alias + ".horaMod"));
index++;
o.setReq_info(rs.getInt(alias + ".req_info"));
index++;
if (join.hasNext()) {
Join j = join.next();
// Every join after the current one must name a DAO class, which the injector then instantiates.
if(j.getDao() == null){ throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
mc = dao.getMapFromRS(rs, index, join, j);
} else {
mc = new ModelMap(new HashMap<>());
}
mc.addModel(alias, o);
}
return mc;
}

    /**
     * Compares the stored row with the new values, lists only the columns that differ, puts the id
     * last for WHERE, and renders the SQL with its values. Changing only estatus from 1 to 2 gives
     * "UPDATE clientes.catalogo_evidencias SET estatus = ? WHERE idevidencias = ?" with [2, id];
     * no difference gives "".
     */
    private String getShortUpdate(Catalogo_evidencias before, Catalogo_evidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.catalogo_evidencias SET ";
            if (before.getIdevidencias() != after.getIdevidencias()) {
                temp += "idevidencias = ?, ";
                lista.add(after.getIdevidencias());
            }
            if (!before.getNombre().equals(after.getNombre())) {
                temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }
            if (before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if (before.getTipo_evidencia() != after.getTipo_evidencia()) {
                temp += "tipo_evidencia = ?, ";
                lista.add(after.getTipo_evidencia());
            }
            if (before.getBinario() != after.getBinario()) {
                temp += "binario = ?, ";
                lista.add(after.getBinario());
            }
            if (before.getIdPersonal() != after.getIdPersonal()) {
                temp += "idPersonal = ?, ";
                lista.add(after.getIdPersonal());
            }
// Counts as changed when a non-null old date is not equal to the new one, or when exactly one of
// the two is null. Two nulls count as unchanged.
if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())){
temp += "fechaMod = ?, ";
lista.add(after.getFechaMod());
}else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null) ) {
temp += "fechaMod = ?, ";
lista.add(after.getFechaMod());
}
            // Uses the same null handling as fechaMod.
            if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())){
temp += "horaMod = ?, ";
lista.add(after.getHoraMod());
            }else if(before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null) ) {
                temp += "horaMod = ?, ";
lista.add(after.getHoraMod());
            }
            if (before.getReq_info() != after.getReq_info()) {
                temp += "req_info = ?, ";
                lista.add(after.getReq_info());
            }
            // The SET text is unchanged only when no column differed. Otherwise the trailing ", "
            // is cut off by removing two characters.
            if (!temp.equals("UPDATE clientes.catalogo_evidencias SET ")) {
                temp = temp.substring(0, temp.length() - 2);
temp += " WHERE idevidencias = ?";
lista.add(after.getIdevidencias());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
        return "";
        }
}
