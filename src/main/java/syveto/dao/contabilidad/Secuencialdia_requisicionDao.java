/*
 * Reads and writes rows of contabilidad.secuencialdia_requisicion, where each row pairs a date key
 * (fecha) with an integer counter (secuencial). Each public operation opens its own connection
 * through persistencia.connect(server), binds values in placeholder order, keeps a readable copy
 * of the SQL in lastQuery, and closes the statement, result set and connection in finally. The
 * public query and update methods catch their errors, log them with lastQuery, and return -1 or
 * null. edit calls find first and uses the stored row to rebuild lastQuery as a diff. findBy with
 * a JoinBuilder chains getMapFromRS through other DAOs taken from the injector, producing one
 * ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Secuencialdia_requisicion;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Secuencialdia_requisicionDao implements GenericDao<Secuencialdia_requisicion>{
protected Persistencia persistencia ;
protected String server;
/**
 * Holds the SQL of the latest call on this instance with its values filled in. Most operations
 * reset it to "" first, but getCurrentDate leaves it unchanged.
 */
protected String lastQuery = "";
/*************************** QUERYS ****************************************************/
private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.secuencialdia_requisicion";
private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.secuencialdia_requisicion";
private static final String FIND_BY_ID = "SELECT * FROM contabilidad.secuencialdia_requisicion WHERE fecha = ? ";
/**
 * Values are bound by column position, so create must set fecha before secuencial to match the
 * table's column order.
 */
private static final String INSERT = "INSERT INTO contabilidad.secuencialdia_requisicion VALUES (?,?)";
private static final String DELETE = "DELETE FROM contabilidad.secuencialdia_requisicion WHERE fecha = ? ";
/**
 * secuencial is placeholder 1 and the fecha key is placeholder 2, and edit binds them in that
 * order.
 */
private static final String UPDATE = "UPDATE contabilidad.secuencialdia_requisicion SET secuencial = ? WHERE fecha = ?";
/*************************** CONSTRUCTORS ********************************************/
@Inject
public Secuencialdia_requisicionDao(Persistencia persistencia, @Named ("Server13") String server){
this.persistencia = persistencia;
this.server = server;
}
public String getLastQuery() {
return lastQuery;
}
@Override
public long create(Secuencialdia_requisicion o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()): null);
pp.setInt(i++, o.getSecuencial());

lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
// executeUpdate returns the number of affected rows, not a generated key, so a single insert
// yields 1.
long key = ps.executeUpdate();
return key;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
return -1;
}finally{
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
@Override
public int edit(Secuencialdia_requisicion obj){
lastQuery = "";
// If no row has this fecha, the method returns -1 without running the UPDATE. The loaded row is
// kept so getShortUpdate can compare old and new values.
Secuencialdia_requisicion original = find(obj);
if(original != null){
Secuencialdia_requisicion o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setInt(i++, o.getSecuencial());
pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()): null);

lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
int key = ps.executeUpdate();
// lastQuery is replaced by an UPDATE listing only the changed columns, or by "" if nothing
// differed. For example, stored secuencial 4 and new secuencial 5 gives a SET clause with
// secuencial alone.
if(key >= 0)
lastQuery = getShortUpdate(original,o);
return key;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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

@Override
public int remove(Secuencialdia_requisicion o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
// Rows are matched on fecha alone, so the secuencial of o plays no part, and the result is the
// number of rows deleted.
pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()): null);

lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
int key = ps.executeUpdate();
return key;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
return -1;
}finally{
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
@Override
public Secuencialdia_requisicion find(Secuencialdia_requisicion o){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()): null);

lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
rs = ps.executeQuery();
// No matching row returns null, which callers cannot tell apart from the null returned after an
// SQLException.
if(!rs.next()) return null;
// Only the local parameter is reassigned, so the caller's object keeps its old values.
o = getEntityFromRS(rs);
return o;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
// A null JoinBuilder returns an empty list without opening a connection.
if(jb == null) return new ArrayList<>();
lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
// " WHERE " is inserted only when the criteria has bound values. Otherwise the criteria text is
// appended as is, so it must bring its own keyword and leading space.
if(cb == null)
ps = conn.prepareStatement(jb.toString());
else
if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
int i = 1;
if(cb != null){
if(cb.getValuesList() != null){
for(Object value:cb.getValuesList()){
// Values are bound in list order, so they must match the order of the ? marks in
// getPreparedCriteria.
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else{
lastQuery = jb.toString() + cb.getPreparedCriteria();
}
}else{
lastQuery = jb.toString();
}
rs = ps.executeQuery();
while(rs.next()){
// Each row is mapped from column index 1 with a fresh iterator, so the joins are consumed from the
// first one again.
mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
if(mm != null) list.add(mm);
}
return list;
}catch(Exception ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
// Any failure gives null here, including a RuntimeException from getMapFromRS, while a null
// JoinBuilder gives an empty list.
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}
@Override
public List<Secuencialdia_requisicion> findBy(CriteriaBuilder cb) {
lastQuery = "";
Secuencialdia_requisicion o = null;
List<Secuencialdia_requisicion> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
if(cb == null)
ps = conn.prepareStatement(FIND_BY_BASE);
else {
if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
}
int i = 1;
if(cb != null) {
if(cb.getValuesList() != null) {
for(Object value:cb.getValuesList())
 ps.setObject(i++, value);
// Uses the same WHERE rule as the join variant, but each row is mapped straight into an entity.
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}else
lastQuery = FIND_BY_BASE;
rs = ps.executeQuery();
while(rs.next()){
o = getEntityFromRS(rs);
if(o != null) list.add(o);
}
return list;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}
@Override
public List<Secuencialdia_requisicion> findAll(){
// Runs FIND_BY_BASE with no filter.
return findBy(null);
}
@Override
public int getCount(CriteriaBuilder cb, String query){
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
int rows = 0;
Connection conn = persistencia.connect(server);
try{
if(cb == null)
ps = conn.prepareStatement(query);
else
if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
else
ps = conn.prepareStatement(query + cb.getPreparedCriteria());
int i = 1;
if(cb != null){
if(cb.getValuesList() != null){
for(Object value:cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
}else{
lastQuery = query + cb.getPreparedCriteria();
}
}else{
lastQuery = query;
}
rs = ps.executeQuery();
if(rs.next())
rows = rs.getInt(1);
return rows;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
@Override
public int getCount(){
return getCount(null);
}
@Override
public java.util.Date getCurrentDate() {
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try{
ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
rs = ps.executeQuery();
if(!rs.next()) return null;
java.util.Date o = rs.getTimestamp(1);
return o;
}catch(SQLException ex){
LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
return null;
}finally{
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}
@Override
public Secuencialdia_requisicion getEntityFromRS(ResultSet rs) throws SQLException{
Secuencialdia_requisicion o = null;
if(rs != null){
o = new Secuencialdia_requisicion();
o.setFecha(rs.getDate("fecha"));
o.setSecuencial(rs.getInt("secuencial"));
return o;
}else{
return null;
}
}
@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
ModelMap mc = null;
Secuencialdia_requisicion o = null;
// When called inside a chain, the alias comes from the join handed in; on the first call it is
// taken from the iterator's first join.
if(rs != null && join != null){
String alias = null;
if(actual != null)
alias = actual.getAlias();
else if(join.hasNext()){
Join j = join.next();
alias = j.getAlias();
}
o = new Secuencialdia_requisicion();
o.setFecha(rs.getDate(alias + ".fecha"));
// index counts the columns read and is passed to the next DAO, but it is not used to read columns
// here.
index++;
o.setSecuencial(rs.getInt(alias + ".secuencial"));
index++;
// Each remaining join gets its DAO from the injector, and that DAO maps its own alias. The last
// level creates the ModelMap, and each level adds its model while the calls return. For joins [a,
// b], b's DAO creates the map and adds b, then this level adds a.
if(join.hasNext()){
Join j = join.next();
// A join with no DAO class stops mapping of the whole result.
if(j.getDao() == null) throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
mc = dao.getMapFromRS(rs, index, join,j);
}else{
mc = new ModelMap(new HashMap<>());
}
mc.addModel(alias, o);
}
return mc;
}
private String getShortUpdate(Secuencialdia_requisicion before, Secuencialdia_requisicion after) throws SQLException{
ArrayList<Object> lista = new ArrayList<Object>();
String temp = "UPDATE contabilidad.secuencialdia_requisicion SET ";
// fecha counts as changed when it is non-null before and differs after, or when exactly one side
// is null. Two nulls count as unchanged.
if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
temp = temp + "fecha = ?, ";
lista.add(after.getFecha());
}else
if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
temp = temp + "fecha = ?, ";
lista.add(after.getFecha());
}
if(before.getSecuencial() != after.getSecuencial()){
temp = temp + "secuencial = ?, ";
lista.add(after.getSecuencial());
}
if(!temp.equals("UPDATE contabilidad.secuencialdia_requisicion SET ")){
// Removes the trailing ", " from the last SET entry, so "SET secuencial = ?, " becomes "SET
// secuencial = ?".
temp = temp.substring(0,temp.length()-2);
temp = temp + " WHERE fecha = ?";
// The WHERE value is taken from the new object's fecha.
lista.add(after.getFecha());
return DBUtils.getQueryFromprepareStatement(temp, lista);
}
return "";
}
}
