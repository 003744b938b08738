/*
 * Reads and writes rows of personal.vacacionespersonal over JDBC, each row keyed by the pair
 * idpersonal and aniovacaciones. Each public method opens its own connection through persistencia
 * for the injected server name, binds parameters, runs one statement and closes the result set,
 * statement and connection in finally. Most methods first clear lastQuery and then store the SQL
 * text with its bound values, which is what gets logged on failure and what getLastQuery returns.
 * SQL errors are logged and turned into -1 or null. edit calls find before updating, and the
 * join-aware findBy hands each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Vacacionespersonal;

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

public class VacacionespersonalDao implements GenericDao<Vacacionespersonal>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Set anew by nearly every call on this instance, so it only describes the most recent
     * statement run through this object.
     */
    protected String lastQuery = "";


private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vacacionespersonal";

private static final String FIND_BY_BASE = "SELECT * FROM personal.vacacionespersonal";

private static final String FIND_BY_ID = "SELECT * FROM personal.vacacionespersonal WHERE idpersonal = ? AND aniovacaciones = ? ";

/**
 * No column list is given, so values go in table column order; create binds idpersonal,
 * diastotales, diasrestantes, aniovacaciones in that order.
 */
private static final String INSERT = "INSERT INTO personal.vacacionespersonal VALUES (?,?,?,?)";

private static final String DELETE = "DELETE FROM personal.vacacionespersonal WHERE idpersonal = ? AND aniovacaciones = ? ";

/**
 * Only the two day counts can change here; the key pair sits in the WHERE clause, so binding order
 * is SET values first, then key values.
 */
private static final String UPDATE = "UPDATE personal.vacacionespersonal SET diastotales = ?, diasrestantes = ? WHERE idpersonal = ? AND aniovacaciones = ?";

@Inject
public VacacionespersonalDao(Persistencia persistencia,@Named("Server13") String server){
this.persistencia = persistencia;
this.server = server;
}

public String getLastQuery(){
return lastQuery;
}

@Override
public long create(Vacacionespersonal o) {
this.lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);
int i = 1;

pp.setInt(i++,o.getIdpersonal());

pp.setInt(i++,o.getDiastotales());

pp.setInt(i++,o.getDiasrestantes());

pp.setInt(i++,o.getAniovacaciones());
// lastQuery is filled before execution so that a failing statement is logged with its bound
// values.
lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
long key = ps.executeUpdate();
return key;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
return -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}

@Override
public int edit(Vacacionespersonal obj) {
this.lastQuery = "";
// The current row is loaded by its key pair first; if it is missing, -1 is returned and no UPDATE
// runs. find also resets lastQuery, which at that point holds its SELECT text.
Vacacionespersonal original = this.find(obj);
if(original == null){
return -1;
}else{
Vacacionespersonal o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;

pp.setInt(i++,o.getDiastotales());

pp.setInt(i++,o.getDiasrestantes());

pp.setInt(i++,o.getIdpersonal());

pp.setInt(i++,o.getAniovacaciones());
lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
int key = ps.executeUpdate();
// executeUpdate never returns a negative count, so after success lastQuery always becomes the diff
// form. For example, before diastotales 15 and after 20 gives "UPDATE ... SET diastotales = ?
// WHERE ..." with 20, idpersonal and aniovacaciones. If nothing differs, it becomes "".
if(key >= 0){
this.lastQuery = this.getShortUpdate(original, o);
}
return key;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
return -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
}

@Override
public int remove(Vacacionespersonal o) {
this.lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;

pp.setInt(i++,o.getIdpersonal());

pp.setInt(i++,o.getAniovacaciones());
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
int key = ps.executeUpdate();
return key;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
return -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}

@Override
public Vacacionespersonal find(Vacacionespersonal o) {
this.lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);
int i = 1;

pp.setInt(i++,o.getIdpersonal());

pp.setInt(i++,o.getAniovacaciones());
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
rs = ps.executeQuery();
// Only the first matching row is read; no row yields null.
if(!rs.next()){
return null;
}
// Reassigns the local parameter only; the caller's object keeps its values and a new entity is
// returned.
o = this.getEntityFromRS(rs);
return o;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
return null;
} finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public List<ModelMap> findBy(CriteriaBuilder cb ,JoinBuilder jb) {
// Without a JoinBuilder no connection is opened and an empty list comes back.
if(jb == null) return new ArrayList<>();
this.lastQuery = "";
ModelMap mm = null;
List<ModelMap> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
if(cb== null){
ps = conn.prepareStatement(jb.toString());
}else{
// " WHERE " is inserted only when the criteria carry bound values; otherwise the criteria text is
// appended to the query exactly as given.
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
ps = conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
}else{
ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
}
}
int i = 1;
if(cb!= null){
if(cb.getValuesList()!= null){
for(Object value :cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
}else{
lastQuery = jb.toString() + cb.getPreparedCriteria();
}
}else{
lastQuery = jb.toString();
}
rs = ps.executeQuery();
while(rs.next()){
// Each row starts at column index 1 with a fresh iterator, so the first join's alias names this
// table's columns.
mm = this.getMapFromRS(rs,1 ,jb.getJoinList().iterator(), null);
if(mm != null)list.add(mm);
}
return list;
} catch(Exception ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
} finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
// Null, unlike the empty list for a missing JoinBuilder, marks a failed query.
return null;
}

@Override
public List<Vacacionespersonal> findBy(CriteriaBuilder cb) {
this.lastQuery = "";
Vacacionespersonal o = null;
List<Vacacionespersonal> list = new ArrayList<>();
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
if(cb== null){
ps = conn.prepareStatement(FIND_BY_BASE);
}else{
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
}else{
ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
}
}
int i = 1;
if(cb!= null){
if(cb.getValuesList()!= null){
for(Object value :cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
}else{
lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
}
}else{
lastQuery = FIND_BY_BASE;
}
rs = ps.executeQuery();
// Rows map through getEntityFromRS by plain column name; an empty result gives an empty list, and
// only an exception gives null.
while(rs.next()){
o = this.getEntityFromRS(rs);
if(o != null)list.add(o);
}
return list;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
} finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
return null;
}

@Override
public List<Vacacionespersonal> findAll() {
// Null criteria means FIND_BY_BASE runs with no WHERE clause, returning every row.
return this.findBy(null);
}

@Override
public int getCount(CriteriaBuilder cb ,String query) {
this.lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
int rows = 0;
Connection conn = persistencia.connect(server);
try {
if(cb == null){
ps = conn.prepareStatement(query);
}else{
if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
ps = conn.prepareStatement(query +  " WHERE " + cb.getPreparedCriteria());
}else{
ps = conn.prepareStatement(query + cb.getPreparedCriteria());
}
}
int i = 1;
if(cb != null){
if(cb.getValuesList()!= null){
for(Object value :cb.getValuesList()){
ps.setObject(i++, value);
}
lastQuery = DBUtils.getQueryFromprepareStatement(query +  " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
}else{
lastQuery = query + cb.getPreparedCriteria();
}
}else{
lastQuery = query;
}
rs = ps.executeQuery();
if(rs.next()){
rows = rs.getInt(1);
}
return rows;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , lastQuery , Thread.currentThread().getStackTrace());
}finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
return -1;
}

@Override
public int getCount(CriteriaBuilder cb){
// Counts use GET_COUNT as the base, so criteria are added after COUNT(*) the same way findBy adds
// them.
return this.getCount(cb, GET_COUNT);
}

@Override
public int getCount(){
return this.getCount(null);
}

@Override
public Date getCurrentDate(){
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
// Asks the database for its clock, not the JVM's; the Timestamp returned is a Date subclass.
ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
rs = ps.executeQuery();
if(!rs.next()){
return null;
}
Date o = rs.getTimestamp(1);
return o;
} catch(SQLException ex) {
LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex , "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
return null;
} finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
}

@Override
public Vacacionespersonal getEntityFromRS(ResultSet rs) throws SQLException {
Vacacionespersonal o = null;
if(rs!= null){
o = new Vacacionespersonal();
o.setIdpersonal(rs.getInt("idpersonal"));
o.setDiastotales(rs.getInt("diastotales"));
o.setDiasrestantes(rs.getInt("diasrestantes"));
o.setAniovacaciones(rs.getInt("aniovacaciones"));
return o;
}
return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
ModelMap mc = null;
Vacacionespersonal o = null;
if(rs!= null && join!= null){
String alias = null;
if(actual != null){
alias = actual.getAlias();
}else if(join.hasNext()){
Join j = join.next();
alias = j.getAlias();
}
o = new Vacacionespersonal();
o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;
o.setDiastotales(rs.getInt(alias + ".diastotales"));
index++;
o.setDiasrestantes(rs.getInt(alias + ".diasrestantes"));
index++;
o.setAniovacaciones(rs.getInt(alias + ".aniovacaciones"));
index++;
if(join.hasNext()){
Join j = join.next();
if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
// The Join stores a DAO class, and Guice creates the instance, which gets the remaining iterator.
GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
mc = dao.getMapFromRS(rs, index, join, j);
}else{
mc = new ModelMap(new HashMap<>());
}
mc.addModel(alias, o);
}
return mc;
}

// Builds an UPDATE with only the changed columns, used as the logged query
private String getShortUpdate( Vacacionespersonal before, Vacacionespersonal after )throws SQLException{
// Each field that differs adds "col = ?, " and its new value, so the SQL text and the value list
// stay in step.
ArrayList<Object> lista = new ArrayList();
String temp = "UPDATE personal.vacacionespersonal SET ";
if(before.getIdpersonal() != after.getIdpersonal()){
temp += "idpersonal = ?, ";
lista.add(after.getIdpersonal());}
if(before.getDiastotales() != after.getDiastotales()){
temp += "diastotales = ?, ";
lista.add(after.getDiastotales());}
if(before.getDiasrestantes() != after.getDiasrestantes()){
temp += "diasrestantes = ?, ";
lista.add(after.getDiasrestantes());}
if(before.getAniovacaciones() != after.getAniovacaciones()){
temp += "aniovacaciones = ?, ";
lista.add(after.getAniovacaciones());}
if(!temp.equals("UPDATE personal.vacacionespersonal SET ")){
// Cuts the trailing ", " before the WHERE clause, which uses the new object's key values.
temp = temp.substring(0,temp.length() - 2);
temp+=" WHERE idpersonal = ? AND aniovacaciones = ?";
lista.add(after.getIdpersonal());
lista.add(after.getAniovacaciones());
return DBUtils.getQueryFromprepareStatement(temp, lista);
}
return "";
}
}
