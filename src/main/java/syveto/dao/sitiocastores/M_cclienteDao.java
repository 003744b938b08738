/*
 * Maps rows of sitiocastores.m_ccliente to M_ccliente objects with plain JDBC: insert, update,
 * delete and lookup by idm, criteria-driven selects and counts, and conversion of result-set rows
 * into objects. Each database method opens its own connection through persistencia with the
 * injected server name, binds values in placeholder order, and closes the result set, statement
 * and connection in finally. Most methods reset lastQuery and then store the SQL with its values
 * filled in, so getLastQuery reports the latest statement even when it failed. SQL errors inside
 * these methods are logged through LoggerUtils and turned into a return of -1 or null. The join
 * form of findBy chains getMapFromRS through the DAOs listed in a JoinBuilder to build one
 * ModelMap per row.
 */
package syveto.dao.sitiocastores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sitiocastores.M_ccliente;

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

public class M_cclienteDao implements GenericDao<M_ccliente> {
protected Persistencia persistencia;
/**
 * Connection target passed to persistencia.connect on every call, supplied by Guice from the
 * binding named Server23.
 */
protected String server;
/**
 * Instance state shared by all methods, so concurrent calls on one instance overwrite each other's
 * text.
 */
protected String lastQuery = "";
private static final String GET_COUNT = "SELECT COUNT(*) FROM sitiocastores.m_ccliente";
private static final String FIND_BY_BASE = "SELECT * FROM sitiocastores.m_ccliente";
private static final String FIND_BY_ID = "SELECT * FROM sitiocastores.m_ccliente WHERE idm = ? ";
/**
 * The first column receives null; create reads the generated value back through getGeneratedKeys,
 * and the five placeholders take pid, menu, link, orden and estatus in that order.
 */
private static final String INSERT = "INSERT INTO sitiocastores.m_ccliente VALUES (null,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM sitiocastores.m_ccliente WHERE idm = ? ";
/**
 * idm is the sixth placeholder, so edit must bind it after the five data columns.
 */
private static final String UPDATE = "UPDATE sitiocastores.m_ccliente SET pid = ?, menu = ?, link = ?, orden = ?, estatus = ? WHERE idm = ?";
@Inject
public M_cclienteDao(Persistencia persistencia, @Named("Server23") String server) {
this.persistencia = persistencia;
this.server = server;
}
public String getLastQuery() {
return this.lastQuery;
}
@Override
public long create(M_ccliente o) {
/*
* Metodo que realiza el INSERT en M_ccliente
*/
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new row's key.
ps = conn.prepareStatement( INSERT, PreparedStatement.RETURN_GENERATED_KEYS );
//Agregar objetos al preparedStatement de acuerdo al preparedQuery
PreparedParams pp = new PreparedParams( ps );
// Each i++ advances to the next placeholder, so the setter order must match the column order in
// INSERT.
int i = 1;
pp.setInt( i++, o.getPid() );
pp.setString( i++, o.getMenu() );
pp.setString( i++, o.getLink() );
pp.setInt( i++, o.getOrden() );
pp.setInt( i++, o.getEstatus() );
//Ejecutar query
lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
// Holds the affected-row count first; it is replaced only when the driver returns a generated key,
// so an insert without one returns 1.
long key = ps.executeUpdate();
//Obtener identificador
rs = ps.getGeneratedKeys();
if( rs.next() )
key = rs.getLong( 1 );
return key;
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( rs );
DBUtils.close( ps );
DBUtils.close( conn );
}
return -1;
}
@Override
public int edit(M_ccliente obj) {
lastQuery = "";
/*
* Rescatar info original
*/
M_ccliente original = find( obj );
if( original != null ) {
M_ccliente o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement( UPDATE );
PreparedParams pp = new PreparedParams( ps );
int i = 1;
pp.setInt( i++, o.getPid() );
pp.setString( i++, o.getMenu() );
pp.setString( i++, o.getLink() );
pp.setInt( i++, o.getOrden() );
pp.setInt( i++, o.getEstatus() );
pp.setInt( i++, o.getIdm() );
lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
int key = ps.executeUpdate();
if(key >= 0){
// Replaces the full UPDATE text with one naming only the changed columns; when nothing differs it
// becomes an empty string.
lastQuery = getShortUpdate(original,o );
}
return key;
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( rs );
DBUtils.close( ps );
DBUtils.close( conn );
}
}
return -1;
}
@Override
public int remove(M_ccliente o) {
/*
* Metedo que realiza DELETE en M_ccliente
*/
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement( DELETE );
PreparedParams pp = new PreparedParams( ps );
int i = 1;
pp.setInt( i++, o.getIdm() );
lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
// Number of rows deleted, 0 when no row has that idm.
int key = ps.executeUpdate();
return key;
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( rs );
DBUtils.close( ps );
DBUtils.close( conn );
}
return -1;
}
@Override
public M_ccliente find(M_ccliente o) {
/*
* Metodo que realiza el SELECT en M_ccliente por llave primaria (idm)
*/
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement( FIND_BY_ID );
PreparedParams pp = new PreparedParams( ps );
int i = 1;
pp.setInt( i++, o.getIdm() );
lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
rs = ps.executeQuery();
if( rs.next() ) {
// Only the first matching row is read, and a new object is returned instead of the argument.
o = getEntityFromRS( rs );
return o;
}
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( ps );
DBUtils.close( rs );
DBUtils.close( conn );
}
return null;
}
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
/*
* Metodo para realizar SELECT dinamicos utilizando JOIN
*/
if( jb == null )
return new ArrayList<>();
lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
/*
* Crear query a partir de criteria
*/
if( cb == null )
ps = conn.prepareStatement( jb.toString() );
else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
else
ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
int i = 1;
/*
* Agregar objetos al preparedStatement de acuerdo al criteria
*/
if( cb != null ){
if( cb.getValuesList() != null ) {
for( Object value : cb.getValuesList() )
ps.setObject( i++, value );
lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
} else {
lastQuery = jb.toString() + cb.getPreparedCriteria();
}
} else {
lastQuery = jb.toString();
}
rs = ps.executeQuery();
/*
* Recorrer lo resultado y transformarlos en objetos
*/
while( rs.next() )
{
// Each row starts at column index 1 with a fresh iterator, so the first join's alias applies to
// this DAO's columns.
mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
if( mm != null )
list.add( mm );
}
return list;
} catch( Exception ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( ps );
DBUtils.close( rs );
DBUtils.close( conn );
}
// null signals an error, while a query with no rows returns an empty list.
return null;
}
@Override
public List<M_ccliente> findBy(CriteriaBuilder cb) {
/*
* Metodo para realizar SELECT dinamicos
*/
lastQuery = "";
M_ccliente o = null;
List<M_ccliente> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
/*
* Crear query a partir de criteria
*/
if( cb == null )
ps = conn.prepareStatement( FIND_BY_BASE );
else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
else
ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
int i = 1;
/*
* Agregar objetos al preparedStatement de acuerdo al criteria
*/
if( cb != null ){
if( cb.getValuesList() != null ) {
for( Object value : cb.getValuesList() )
ps.setObject( i++, value );
lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
} else {
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}
} else {
lastQuery = FIND_BY_BASE;
}
rs = ps.executeQuery();
/*
* Recorrer lo resultado y transformarlos en objetos
*/
while( rs.next() )
{
o = getEntityFromRS( rs );
if( o != null )
list.add( o );
}
return list;
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( ps );
DBUtils.close( rs );
DBUtils.close( conn );
}
return null;
}
@Override
public List<M_ccliente> findAll() {
/*
* Busqueda sin condicion de la clase M_ccliente
*/
return findBy( null );
}
@Override
public int getCount(CriteriaBuilder cb, String query) {
/*
* Metodo para realizar COUNT dinamicos a partir de una consulta dada
*/
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
int rows = 0;
Connection conn = persistencia.connect(server);
try {
/*
* Crear query a partir de criteria
*/
if( cb == null )
ps = conn.prepareStatement( query );
else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
else
ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
int i = 1;
/*
* Agregar objetos al preparedStatement de acuerdo al criteria
*/
if( cb != null ){
if( cb.getValuesList() != null ) {
for( Object value : cb.getValuesList() )
ps.setObject( i++, value );
lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
} else {
lastQuery = query + cb.getPreparedCriteria();
}
} else {
lastQuery = query;
}
rs = ps.executeQuery();
if( rs.next() )
{
rows = rs.getInt( 1 );
}
return rows;
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( ps );
DBUtils.close( rs );
DBUtils.close( conn );
}
return -1;
}
@Override
public int getCount(CriteriaBuilder cb) {
/*
* Metodo para realizar COUNT dinamicos
*/
return getCount( cb, GET_COUNT);
}
@Override
public int getCount() {
/*
* Conteo sin condicion de la clase
*/
return getCount( null );
}
/**
 * Does not touch lastQuery; the log call gets the literal statement instead.
 */
@Override
public Date getCurrentDate() {
/*
* Fecha obtenida del servidor de base de datos
*/
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
rs = ps.executeQuery();
if( rs.next() )
{
// The Timestamp is returned directly, as it is a subclass of java.util.Date.
Date o = rs.getTimestamp( 1 );
return o;
}
} catch( SQLException ex ) {
LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
} finally {
DBUtils.close( ps );
DBUtils.close( rs );
DBUtils.close( conn );
}
return null;
}
@Override
public M_ccliente getEntityFromRS(ResultSet rs)
throws SQLException {
/*
* Convertir cualquier RS de tabla M_ccliente en un objeto M_ccliente
*/
M_ccliente o = null;
// Columns are read by name, so any result set holding these six columns works regardless of column
// order.
if( rs != null ) {
o = new M_ccliente();
o.setIdm( rs.getInt( "idm" ) );
o.setPid( rs.getInt( "pid" ) );
o.setMenu( rs.getString( "menu" ) );
o.setLink( rs.getString( "link" ) );
o.setOrden( rs.getInt( "orden" ) );
o.setEstatus( rs.getInt( "estatus" ) );
return o;
}
return null;
}
@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
/*
* Transformar un RS con JOIN a salida de objetos M_ccliente y adjuntar a un ModelMap
*/
ModelMap mc = null;
M_ccliente o = null;
// The alias comes from actual when an earlier DAO in the chain passes its join, or from the
// iterator's first join on the initial call.
if( rs != null && join != null ) {
String alias = null;
if( actual != null )
alias = actual.getAlias();
else if( join.hasNext() ) {
Join j = join.next();
alias = j.getAlias();
}
o = new M_ccliente();
o.setIdm( rs.getInt( alias + ".idm" ) );
// index moves forward once per column, six in all, and the next DAO receives the updated value;
// the columns themselves are still read by alias-qualified name.
index++;
o.setPid( rs.getInt( alias + ".pid" ) );
index++;
o.setMenu( rs.getString( alias + ".menu" ) );
index++;
o.setLink( rs.getString( alias + ".link" ) );
index++;
o.setOrden( rs.getInt( alias + ".orden" ) );
index++;
o.setEstatus( rs.getInt( alias + ".estatus" ) );
index++;
// With joins A for this table and B after it, this call reads alias A, asks B's DAO from
// InjectorContainer to continue with index 7, B creates the empty map as the last link, and each
// level adds its object under its alias as the calls return.
if( join.hasNext() ) {
Join j = join.next();
if( j.getDao() == null )
throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
mc = dao.getMapFromRS( rs, index, join, j );
} else {
mc = new ModelMap( new HashMap<>() );
}
mc.addModel( alias, o );
}
return mc;
}
/**
 * Builds an UPDATE listing only the fields that differ, comparing ints with != and strings with
 * equals.
 */
private String getShortUpdate(M_ccliente before, M_ccliente after) throws SQLException {
/*
* Metodo para crear query exacta de UPDATE en tabla M_ccliente
*/
ArrayList<Object> lista = new ArrayList<>();
String temp = "UPDATE sitiocastores.m_ccliente SET ";
if( before.getIdm() != after.getIdm()) {
temp = temp + "idm = ?, ";
lista.add( after.getIdm() );
}
if( before.getPid() != after.getPid()) {
temp = temp + "pid = ?, ";
lista.add( after.getPid() );
}
if( !before.getMenu().equals(after.getMenu())) {
temp = temp + "menu = ?, ";
lista.add( after.getMenu());
}
if( !before.getLink().equals(after.getLink())) {
temp = temp + "link = ?, ";
lista.add( after.getLink());
}
if( before.getOrden() != after.getOrden()) {
temp = temp + "orden = ?, ";
lista.add( after.getOrden() );
}
if( before.getEstatus() != after.getEstatus()) {
temp = temp + "estatus = ?, ";
lista.add( after.getEstatus() );
}
// If no field differs the text is unchanged and an empty string is returned.
if( !temp.equals( "UPDATE sitiocastores.m_ccliente SET " ) ) {
// Drops the trailing comma and space; for pid 4 to 5 and estatus 1 to 0 the text ends "pid = ?,
// estatus = ? WHERE idm = ?" with values 5, 0 and idm.
temp = temp.substring( 0, ( temp.length() - 2 ) );
temp = temp + " WHERE idm = ?";
lista.add( after.getIdm() );
return DBUtils.getQueryFromprepareStatement( temp, lista );
}
return "";
}
}
