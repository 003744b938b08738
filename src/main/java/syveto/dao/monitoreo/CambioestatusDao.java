/*
 * Reads and writes rows of the monitoreo.cambioestatus table over JDBC, mapping its six columns to
 * a Cambioestatus and back. Every public operation opens its own connection through persistencia
 * using the injected server name, binds values positionally, records the rendered SQL in
 * lastQuery, and closes statement, result set and connection in finally. SQL errors are logged and
 * become sentinel returns (-1 or null) rather than exceptions. Joined reads chain through other
 * DAOs: getMapFromRS fills this entity under its join alias and passes the same row to the next
 * join's DAO.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Cambioestatus;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CambioestatusDao  implements GenericDao<Cambioestatus>{
protected Persistencia persistencia;
protected String server;
/**
 * Reset at the start of most operations and then set to the SQL with parameters filled in, so
 * getLastQuery and the error log show the statement last run; it is one field per instance, so
 * concurrent calls on one instance overwrite each other's value.
 */
protected String lastQuery = "";
private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.cambioestatus";
private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.cambioestatus";
private static final String FIND_BY_ID = "SELECT * FROM monitoreo.cambioestatus WHERE  ";
/**
 * Positional insert with no column list, so the six placeholders follow the table's column order,
 * which create fills as noeconomico, estatus_ant, estatus_nue, fecha_cambio, idpersonal,
 * fecha_termino.
 */
private static final String INSERT = "INSERT INTO monitoreo.cambioestatus VALUES (?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM monitoreo.cambioestatus WHERE  ";
private static final String UPDATE = "UPDATE monitoreo.cambioestatus SET noeconomico = ?, estatus_ant = ?, estatus_nue = ?, fecha_cambio = ?, idpersonal = ?, fecha_termino = ? WHERE ";

/**
 * Guice supplies the persistence helper and the string bound as Server13; that string is passed to
 * persistencia.connect on every call.
 */
@Inject
public CambioestatusDao(Persistencia persistencia, @Named("Server13") String server){
this.persistencia = persistencia;
this.server = server;
}

public String getLastQuery(){
return lastQuery;
}
/**
 * Binds the six fields in INSERT order, turning the two java.util.Date fields into Timestamp and
 * leaving them null when absent, then returns the affected-row count from executeUpdate (1 for one
 * inserted row), not a generated key; -1 means an SQLException was logged.
 */
@Override
public long create(Cambioestatus o){
lastQuery="";
java.sql.PreparedStatement ps = null;
java.sql.ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {
int index = 1;
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);

pp.setString(index++, o.getNoeconomico());
pp.setInt(index++, o.getEstatus_ant());
pp.setInt(index++, o.getEstatus_nue());
pp.setTimestamp(index++, o.getFecha_cambio() != null ? new Timestamp(o.getFecha_cambio().getTime()) : null );
pp.setInt(index++, o.getIdpersonal());
pp.setTimestamp(index++, o.getFecha_termino() != null ? new Timestamp(o.getFecha_termino().getTime()) : null );


lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
long key = ps.executeUpdate();

return key;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
}finally{
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
return -1;
}

/**
 * Reads the stored row through find first; when find returns null nothing is written and -1 is
 * returned. Otherwise binds the same six values as create into UPDATE and returns the affected-row
 * count.
 */
@Override
public int edit(Cambioestatus obj){

lastQuery = "";
Cambioestatus original = find(obj);
if(original != null){
Cambioestatus o = obj;
java.sql.PreparedStatement ps = null;
java.sql.ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {
ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int index = 1;
pp.setString(index++, o.getNoeconomico());
pp.setInt(index++, o.getEstatus_ant());
pp.setInt(index++, o.getEstatus_nue());
pp.setTimestamp(index++, o.getFecha_cambio() != null ? new Timestamp(o.getFecha_cambio().getTime()) : null );
pp.setInt(index++, o.getIdpersonal());
pp.setTimestamp(index++, o.getFecha_termino() != null ? new Timestamp(o.getFecha_termino().getTime()) : null );

lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
int key = ps.executeUpdate();
// On success lastQuery is replaced by a shorter UPDATE naming only the columns that differ from
// the row read before, or by an empty string when none differ.
if(key >= 0){
lastQuery = getShortUpdate(original, o);
}

return key;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
}finally{
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
return -1;
}
/**
 * Runs DELETE with no parameters bound and returns the affected-row count, or -1 after logging an
 * SQLException.
 */
@Override
public int remove(Cambioestatus o){

lastQuery="";
java.sql.PreparedStatement ps = null;
java.sql.ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {

ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);
int index = 1;
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
int key = ps.executeUpdate();

return key;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
}finally{
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
return -1;

}

/**
 * Returns the entity mapped from the first row FIND_BY_ID yields, or null when there is no row or
 * an SQLException was logged.
 */
@Override
public Cambioestatus find(Cambioestatus o ){
lastQuery = "";
java.sql.PreparedStatement ps = null;
java.sql.ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {

ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);
int index = 1;

lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
rs = ps.executeQuery();

if(rs.next()){
o = getEntityFromRS(rs);
}else{
o = null;
}

return o;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}


/**
 * A null JoinBuilder gives an empty list; otherwise the join's SQL text is the base query.
 * Criteria with values are added after " WHERE ", criteria without values are appended directly,
 * and values bind from position 1. Each row becomes a ModelMap with one model per join alias; any
 * exception, including join-mapping failures, is logged and yields null.
 */
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
if(jb==null){
return new ArrayList<>();
}

lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {
if(cb == null)
ps = conn.prepareStatement(jb.toString());
else
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

int index = 1;
if(cb != null){
if(cb.getValuesList()!= null){
for(Object value:cb.getValuesList()){
ps.setObject(index++,value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else
lastQuery = jb.toString() + cb.getPreparedCriteria();
}else
lastQuery = jb.toString();

rs = ps.executeQuery();

while(rs.next()){
// A fresh iterator per row restarts the join chain at the first join for every row; passing actual
// as null makes getMapFromRS take its alias from that first join.
mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
if(mm != null){
list.add(mm);
}
}
return list;
} catch (Exception ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

/**
 * Same criteria handling as the join variant, over FIND_BY_BASE; a null cb selects every row.
 * Returns null, not an empty list, after a logged SQLException.
 */
@Override
public List<Cambioestatus> findBy(CriteriaBuilder cb){
lastQuery = "";
Cambioestatus o = null;
List<Cambioestatus> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {
if(cb == null)
ps = conn.prepareStatement(FIND_BY_BASE);
else
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

int index = 1;
if(cb != null){
if(cb.getValuesList()!= null){
for(Object value:cb.getValuesList()){
ps.setObject(index++,value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}else
lastQuery = FIND_BY_BASE;

rs = ps.executeQuery();

while(rs.next()){
o = getEntityFromRS(rs);
if(o != null){
list.add(o);
}
}
return list;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public List<Cambioestatus> findAll(){
return findBy(null);
}
/**
 * Prefixes the caller's query to the criteria with the same WHERE rules as findBy and reads the
 * first column of the first row; 0 when no row comes back, -1 after a logged SQLException. The
 * query must put the count in its first column, as GET_COUNT does.
 */
@Override
public int getCount(CriteriaBuilder cb, String query){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
int rows = 0;
Connection conn = persistencia.connect(server);

try {
if(cb == null)
ps = conn.prepareStatement(query);
else
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(query + cb.getPreparedCriteria());

int index = 1;
if(cb != null){
if(cb.getValuesList()!= null){
for(Object value:cb.getValuesList()){
ps.setObject(index++,value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else
lastQuery = query + cb.getPreparedCriteria();
}else
lastQuery = query;

rs = ps.executeQuery();
if(rs.next()){
rows = rs.getInt(1);
}
return rows;
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
return -1;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public int getCount(CriteriaBuilder cb){
return getCount(cb,GET_COUNT);
}

@Override
public int getCount(){
return getCount(null);
}

/**
 * Asks the database, not the JVM, for its current timestamp, so times follow the server's clock;
 * null when no row comes back or the query fails.
 */
@Override
public Date getCurrentDate(){
java.sql.PreparedStatement ps = null;
java.sql.ResultSet rs = null;
Connection conn = persistencia.connect(server);

try {
ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
rs = ps.executeQuery();

if(rs.next()){
Date o = rs.getTimestamp(1);
return o;
}

} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
return null;

}
/**
 * Reads columns by name from the row the cursor is already on, so the caller must have called
 * next. SQL NULL ints come back as 0 from getInt; null timestamps stay null. Returns null only for
 * a null result set.
 */
@Override
public Cambioestatus getEntityFromRS(ResultSet rs) throws SQLException {
Cambioestatus o = null;
if(rs != null){
o = new Cambioestatus();
o.setNoeconomico(rs.getString("noeconomico"));
o.setEstatus_ant(rs.getInt("estatus_ant"));
o.setEstatus_nue(rs.getInt("estatus_nue"));
o.setFecha_cambio(rs.getTimestamp("fecha_cambio"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFecha_termino(rs.getTimestamp("fecha_termino"));
return o;
}
return null;
}

/**
 * Reads this entity's columns labelled alias.column, the alias coming from actual when a previous
 * DAO passed it, otherwise from the next join in the iterator. index advances by six, one per
 * column, before the next DAO gets it. If a join remains, its DAO is obtained from the injector
 * and called with that join as actual; the innermost call creates the ModelMap and each level adds
 * its model on the way back. Example: joins a then b give a map holding a's Cambioestatus and b's
 * model, b's call starting at index 7.
 */
@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

ModelMap mc = null;
Cambioestatus o = null;
if(rs!=null && join!=null){
String alias = null;
if(actual != null){
alias = actual.getAlias();
}else
if(join.hasNext()){
Join j = join.next();
alias = j.getAlias();
}

o = new Cambioestatus();
o.setNoeconomico(rs.getString(alias + "."+ "noeconomico"));
index++;
o.setEstatus_ant(rs.getInt(alias + "."+ "estatus_ant"));
index++;
o.setEstatus_nue(rs.getInt(alias + "."+ "estatus_nue"));
index++;
o.setFecha_cambio(rs.getTimestamp(alias + "."+ "fecha_cambio"));
index++;
o.setIdpersonal(rs.getInt(alias + "."+ "idpersonal"));
index++;
o.setFecha_termino(rs.getTimestamp(alias + "."+ "fecha_termino"));
index++;

if(join.hasNext()){
Join j = join.next();
// A join without a DAO class cannot be mapped, so mapping stops with a RuntimeException, which the
// join findBy logs and turns into null.
if(j.getDao() == null)
throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
mc = dao.getMapFromRS(rs, index, join, j);
}else{
mc = new ModelMap(new HashMap<>());
}
mc.addModel(alias, o);
}


return mc;
}

// Builds an UPDATE listing only the columns that changed, for the query log
private String getShortUpdate(Cambioestatus before, Cambioestatus after) throws SQLException{
ArrayList<Object> lista = new ArrayList<>();
String temp = "UPDATE monitoreo.cambioestatus SET ";

if(!before.getNoeconomico().equals(after.getNoeconomico())){
temp += "noeconomico = ?, ";
lista.add(after.getNoeconomico());
}
if(before.getEstatus_ant() != after.getEstatus_ant()){
temp += "estatus_ant = ?, ";
lista.add(after.getEstatus_ant());
}
if(before.getEstatus_nue() != after.getEstatus_nue()){
temp += "estatus_nue = ?, ";
lista.add(after.getEstatus_nue());
}
// The first test catches a present old date that differs, including one cleared to null; the else
// branch catches a null old date replaced by a value; two nulls add nothing.
if(before.getFecha_cambio() != null && !before.getFecha_cambio().equals(after.getFecha_cambio())){
temp += "fecha_cambio = ?, ";
lista.add(after.getFecha_cambio());
}else if(before.getFecha_cambio() != after.getFecha_cambio() && (before.getFecha_cambio() == null || after.getFecha_cambio() == null)){
temp += "fecha_cambio = ?, ";
lista.add(after.getFecha_cambio());
}

if(before.getIdpersonal() != after.getIdpersonal()){
temp += "idpersonal = ?, ";
lista.add(after.getIdpersonal());
}
if(before.getFecha_termino() != null && !before.getFecha_termino().equals(after.getFecha_termino())){
temp += "fecha_termino = ?, ";
lista.add(after.getFecha_termino());
}else if(before.getFecha_termino() != after.getFecha_termino() && (before.getFecha_termino() == null || after.getFecha_termino() == null)){
temp += "fecha_termino = ?, ";
lista.add(after.getFecha_termino());
}



// When at least one column was added, the trailing ", " is cut before " WHERE " is appended; if
// only estatus_nue changes from 1 to 2, the text is "UPDATE monitoreo.cambioestatus SET
// estatus_nue = ? WHERE " with 2 passed to DBUtils for substitution. With no change the result is
// an empty string.
if(!temp.equals("UPDATE monitoreo.cambioestatus SET ")){
temp = temp.substring(0, temp.length() - 2);
temp += " WHERE ";
return DBUtils.getQueryFromprepareStatement(temp, lista);
}
return "";
}

}
