/*
 * Maps rows of table talones.oficinas_esquemas to Oficinas_esquemas objects and back through JDBC,
 * implementing the GenericDao contract. Each public operation opens its own connection from
 * persistencia for the injected server name, runs one prepared statement and closes the statement,
 * result set and connection in finally. Every operation except getCurrentDate first resets
 * lastQuery and then fills it with the statement text and its values, which is passed to
 * LoggerUtils on SQLException and exposed through getLastQuery. Reads with joins build a ModelMap
 * by chaining getMapFromRS calls across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Oficinas_esquemas;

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

public class Oficinas_esquemasDao implements GenericDao<Oficinas_esquemas>{
/**
 * Source of connections; connect(server) is called once per operation, so no connection is kept
 * between calls.
 */
protected Persistencia persistencia;
protected String server; 
/**
 * Shared by all calls on this instance, so it describes only the most recent operation; edit
 * overwrites the value set by its own find call.
 */
protected String lastQuery = "";
private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.oficinas_esquemas";
private static final String FIND_BY_BASE = "SELECT * FROM talones.oficinas_esquemas";
private static final String FIND_BY_ID = "SELECT * FROM talones.oficinas_esquemas WHERE idoficina = ?";
/**
 * Positional VALUES list, so the five binds in create must follow the table's column order:
 * idoficina, idcomisiones_esquemas, fechamod, horamod, idpersonalmod.
 */
private static final String INSERT = "INSERT INTO talones.oficinas_esquemas VALUES (?,?,?,?,?)";
private static final String DELETE = "DELETE FROM talones.oficinas_esquemas WHERE idoficina = ?";
/**
 * Six placeholders: the five new column values, then the idoficina that selects the row, so the
 * key itself can be rewritten.
 */
private static final String UPDATE = "UPDATE talones.oficinas_esquemas SET idoficina = ?, idcomisiones_esquemas = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idoficina = ?";
@Inject
public Oficinas_esquemasDao(Persistencia persistencia,@Named("Server23")String server){
this.persistencia = persistencia;
this.server = server;
}


public String getLastQuery(){
return lastQuery;
}

@Override
public long create(Oficinas_esquemas o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {

// On failure the method returns -1 instead of throwing, so callers must check the result.
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdcomisiones_esquemas());
// java.util.Date is converted to java.sql.Date through its millisecond value; a null date is bound
// as null.
pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
pp.setInt(i++, o.getIdpersonalmod());

// Built before execution so that a failed insert is logged with its actual values.
lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
// executeUpdate yields the number of inserted rows (1 on success), not a generated key.
long key = ps.executeUpdate();
return key;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return -1;
} 
finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}

@Override
public int edit(Oficinas_esquemas obj){
lastQuery = "";
// Loads the stored row first; when no row has this idoficina, or the lookup fails, the update is
// skipped and -1 is returned.
Oficinas_esquemas original = find(obj);
if(original != null){
Oficinas_esquemas o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {

ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setInt(i++, o.getIdcomisiones_esquemas());
pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
pp.setInt(i++, o.getIdpersonalmod());
// The WHERE value comes from the stored row, so the statement targets exactly the row that find
// located.
pp.setString(i++, original.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
int key = ps.executeUpdate();
if(key >= 0)
lastQuery = getShortUpdate(original, o);
return key;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return -1;
} 
finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
return -1;
}

@Override
public int remove(Oficinas_esquemas o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {

ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
// Number of deleted rows; 0 means no row had that idoficina.
int key = ps.executeUpdate();
return key;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return -1;
} 
finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}

@Override
public Oficinas_esquemas find(Oficinas_esquemas o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {

ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
rs = ps.executeQuery();
// Only the first matching row is read; no row and an SQLException both give null, so callers
// cannot tell them apart.
if(!rs.next())
return null;
o = getEntityFromRS(rs);
return o;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return null;
} 
finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
// Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
// connection is opened.
if(jb == null)
return new ArrayList<>();
lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
//  if cb no es nulo AND no viene vacio using prep statement cb con jb
if(cb == null)
ps = conn.prepareStatement(jb.toString());
else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
// else  using prep statement sin cb con jb
else
ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
//if criteria builder: using prep statement
//setObject on prepared statement
int i = 1;
if(cb != null){
if(cb.getValuesList() != null){
// Values are bound in list order, so their count and order must match the placeholders in
// getPreparedCriteria.
for(Object value : cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
}else{
lastQuery = jb.toString() + cb.getPreparedCriteria();
}
}
else
lastQuery = jb.toString();
//ExecuteQuery using jb
rs = ps.executeQuery();
//getmapfromrs usando jb
while(rs.next()){
// Each row gets a fresh iterator over the joins and starts at index 1 with no current join, so the
// first join's DAO sees the same state on every row.
mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
if(mm != null)
list.add(mm);
}
return list;
} catch (Exception e){
LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
return null;
} 
finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public List<Oficinas_esquemas> findBy(CriteriaBuilder cb){
lastQuery = "";
Oficinas_esquemas o = null;
List<Oficinas_esquemas> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
//  if cb no es nulo AND no viene vacio using prep statement cb
if(cb == null)
ps = conn.prepareStatement(FIND_BY_BASE);
else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
// else  using prep statement sin cb
else
ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
//if criteria builder: using prep statement
//setObject on prepared statement
int i = 1;
if(cb != null){
if(cb.getValuesList() != null){
for(Object value : cb.getValuesList()){
ps.setObject(i++, value);
}
// When a criteria builder is present, the logged text is built with " WHERE " and the values list
// whenever that list is non-null.
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
}else{
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}
}
else
lastQuery = FIND_BY_BASE;
rs = ps.executeQuery();
while(rs.next()){
o = getEntityFromRS(rs);
if(o != null)
list.add(o);
}
return list;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return null;
} 
finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public List<Oficinas_esquemas> findAll(){
// A null criteria selects the whole table with FIND_BY_BASE.
return findBy(null);
}

@Override
public int getCount(CriteriaBuilder cb,String query){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
int rows = 0;
Connection conn = persistencia.connect(server);
try {

if(cb == null)
ps = conn.prepareStatement(query);
else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
// else  using prep statement sin cb
else
ps = conn.prepareStatement(query + cb.getPreparedCriteria());
int i = 1;
if(cb != null){
if(cb.getValuesList() != null){
for(Object value : cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
}else{
lastQuery = query + cb.getPreparedCriteria();
}
}
else
lastQuery = query;
rs = ps.executeQuery();
if(rs.next())	 
rows = rs.getInt(1);
return rows;
} 
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
return -1;
} 
finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public int getCount(CriteriaBuilder cb){
// GET_COUNT plus the criteria, so getCount(cb) counts the rows findBy(cb) would return.
return getCount(cb,GET_COUNT);
}

@Override
public int getCount(){
return getCount(null);
}

@Override
public java.util.Date getCurrentDate(){
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
// Asks the database server, not the JVM, for its current time; the Timestamp returned is a
// java.util.Date subclass.
ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
rs = ps.executeQuery();
if(!rs.next())
return null;
java.util.Date o = rs.getTimestamp(1);
return o;
}
catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
return null;
} 
finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public Oficinas_esquemas getEntityFromRS(ResultSet rs)throws SQLException{
Oficinas_esquemas o = null;
if(rs != null){
o = new Oficinas_esquemas();
o.setIdoficina(rs.getString("idoficina"));
o.setIdcomisiones_esquemas(rs.getInt("idcomisiones_esquemas"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
o.setIdpersonalmod(rs.getInt("idpersonalmod"));
return o;
}
return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
ModelMap mc = null;
Oficinas_esquemas o = null;
// Without a result set or join iterator nothing is built and null is returned.
if(rs != null && join != null){
String alias = null;
// A join handed in by the previous DAO supplies the alias; otherwise this call is the first in the
// chain and consumes the next join itself.
if(actual != null)
alias = actual.getAlias();
else	if(join.hasNext()){
Join j = join.next();
alias = j.getAlias();
}
o = new Oficinas_esquemas();
// Columns are read by "alias.column" labels, so the JoinBuilder's SELECT must expose each column
// under that qualified name.
o.setIdoficina(rs.getString(alias + ".idoficina"));
index++;
o.setIdcomisiones_esquemas(rs.getInt(alias + ".idcomisiones_esquemas"));
index++;
o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
o.setHoramod(rs.getTime(alias + ".horamod"));
index++;
o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
// index counts the five columns consumed here, so a call starting at 1 passes 6 to the next DAO.
index++;
// All DAOs in the chain share one iterator, so joins must be listed in the order the chain visits
// them.
if(join.hasNext()){
Join j = join.next();
if(j.getDao() == null)
throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
// The next join's DAO class is resolved through the injector and called with that join as actual;
// for joins [a, b] this call reads a.* and passes b on.
GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
mc = dao.getMapFromRS(rs, index, join, j);
}else{
// The last DAO in the chain creates the map; each earlier call then adds its own model on the way
// back, so every alias ends up in one ModelMap.
mc = new ModelMap(new HashMap<>());
}
mc.addModel(alias, o);
}
return mc;
}

/**
 * Builds, for the log only, an UPDATE that lists just the columns whose values differ between
 * before and after, with the new values filled in. If only idpersonalmod changed, it yields
 * "UPDATE talones.oficinas_esquemas SET idpersonalmod = ? WHERE idoficina = ?" with that value and
 * idoficina. It returns "" when nothing differs. before.getIdoficina() must be non-null.
 */
private String getShortUpdate(Oficinas_esquemas before,Oficinas_esquemas after) throws SQLException{ 
ArrayList<Object> lista = new ArrayList<>();
String temp = "UPDATE talones.oficinas_esquemas SET ";//programar columnas sin valor
// si cambiaron se programan en el query y se agrega el valor a la lista.
//primero se verfica si son nulos si lo son se verifican si son iguales o distintos
//en caso de que ninguno sea nulo se compara usando equals
//se verifica que el query no tenga la cadena inicial significa que no se actualizo nada
if(!before.getIdoficina().equals(after.getIdoficina())){
temp += "idoficina = ?, ";
lista.add(after.getIdoficina());
}
if(before.getIdcomisiones_esquemas() != after.getIdcomisiones_esquemas()){
temp += "idcomisiones_esquemas = ?, ";
lista.add(after.getIdcomisiones_esquemas());
}
// Changes seen with before set to a date: after is a different date or null.
if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
}
if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
temp += "horamod = ?, ";
lista.add(after.getHoramod());
}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
temp += "horamod = ?, ";
lista.add(after.getHoramod());
}
if(before.getIdpersonalmod() != after.getIdpersonalmod()){
temp += "idpersonalmod = ?, ";
lista.add(after.getIdpersonalmod());
}
// Still equal to the bare prefix means no column was appended.
if(!temp.equals("UPDATE talones.oficinas_esquemas SET ")){
// Removes the trailing ", " left by the last appended column.
temp = temp.substring(0, temp.length() -2);
temp += " WHERE idoficina = ?";
lista.add(after.getIdoficina());
return DBUtils.getQueryFromprepareStatement(temp, lista);
}return "";
}


}
