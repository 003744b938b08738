/*
 * Reads and writes rows of the talones.bonosmensuales table through JDBC, mapping each row to a
 * Bonosmensuales object. Every method that runs SQL gets a new connection from Persistencia for
 * the injected server, binds values in column order, and closes the result set, statement and
 * connection in its finally block. Before running, most methods store the rendered SQL in
 * lastQuery so that the error log and later callers can see it. Failures are logged and reported
 * as -1 or null instead of being thrown. edit calls find first and afterwards swaps lastQuery for
 * a statement that lists only the changed columns. The join form of findBy builds ModelMaps by
 * chaining getMapFromRS through the DAOs of each join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bonosmensuales;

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
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class BonosmensualesDao implements GenericDao<Bonosmensuales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call, so concurrent calls on one DAO overwrite each other's
     * text; most methods reset it to "" on entry, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.bonosmensuales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.bonosmensuales";
    private static final String FIND_BY_ID = "SELECT * FROM talones.bonosmensuales WHERE idbonomensual = ? ";
    /**
     * The first value is a literal null, so the key column must be first and filled in by the
     * database; the nine placeholders follow the nine setters in create, in this order.
     */
    private static final String INSERT = "INSERT INTO talones.bonosmensuales VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.bonosmensuales WHERE idbonomensual = ? ";
    /**
     * Ten placeholders: the nine data columns in the same order as INSERT, then the id for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.bonosmensuales SET idoficina = ?, mes = ?, periodo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, fechacreacion = ?, generalayout = ? WHERE idbonomensual = ?";

    /**
     * Guice supplies both arguments; server is only handed to persistencia.connect to choose the
     * target database.
     */
    @Inject
    public BonosmensualesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds "" when the last call failed before rendering its SQL, or when edit found no changed
     * column.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Bonosmensuales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        long key;
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the new
            // id.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getMes());
            pp.setInt(i++,o.getPeriodo());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // java.util.Date values are rewrapped as java.sql.Date, Time or Timestamp from their
            // millisecond value, and null stays null.
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setTimestamp(i++,o.getFechacreacion()!=null?new Timestamp(o.getFechacreacion().getTime()):null);
            pp.setInt(i++,o.getGeneralayout());
            // Rendered before execution so that the log entry in the catch block shows the failing
            // statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count; it is returned as is if the driver gives no
            // generated-key row, for example 1 after a single insert.
            key  = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Bonosmensuales obj) {
        this.lastQuery = "";
        // The stored row is loaded by id first; if none exists or the lookup fails, no UPDATE runs
        // and -1 is returned.
        Bonosmensuales original = find(obj);
        if(original!=null)
        {
            Bonosmensuales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            int key; 
            
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getMes());
                pp.setInt(i++,o.getPeriodo());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setTimestamp(i++,o.getFechacreacion()!=null?new Timestamp(o.getFechacreacion().getTime()):null);
                pp.setInt(i++,o.getGeneralayout());
                // The id is bound last because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setLong(i++,o.getIdbonomensual());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                key = ps.executeUpdate();
                if(key>=0)
                    this.lastQuery = getShortUpdate(original,o);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Bonosmensuales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdbonomensual());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key  = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Bonosmensuales find(Bonosmensuales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdbonomensual());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs  = ps.executeQuery();
            // Only the first row is read; since the lookup is by id at most one row is expected,
            // and with none the method falls through to return null.
            if(rs.next()){
                o = this.getEntityFromRS(rs);
                return o;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is nothing to select, so an empty list is returned and
        // no connection is opened.
        if(jb == null)
            return new ArrayList<>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended directly after the join text.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList()!=null){
                    // Values are bound by position from 1 in list order, matching the order of the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a new iterator over the join list, so every row walks the whole
                // chain, starting at the first join's alias and table-column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<Bonosmensuales> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Bonosmensuales o = null;
        List<Bonosmensuales> list = new ArrayList<Bonosmensuales>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Bonosmensuales> findAll() {
        // A null criteria selects every row of the table with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++,value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            // Without a result row the count stays 0; -1 is returned only when an SQLException
            // occurs.
            if(rs.next())
                rows=rs.getInt(1);
            return rows;    
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts all rows of the table that match cb by using the table's own COUNT(*) query.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Bonosmensuales getEntityFromRS(ResultSet rs) throws SQLException {
        Bonosmensuales o = null;
        if (rs != null) {
            o = new Bonosmensuales();
            o.setIdbonomensual(rs.getLong("idbonomensual"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMes(rs.getInt("mes"));
            o.setPeriodo(rs.getInt("periodo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFechacreacion(rs.getTimestamp("fechacreacion"));
            o.setGeneralayout(rs.getInt("generalayout"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Bonosmensuales o = null;
        if(rs!=null && join!=null)
        {
            String alias = null;
            // When called from another DAO, actual is the join that chose this DAO; at the head of
            // the chain the alias is taken from the iterator instead.
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Bonosmensuales();
            // Columns are read by alias-qualified label, such as "b.mes" for alias b, so that
            // same-named columns of other joined tables are not confused.
            o.setIdbonomensual(rs.getLong(alias+".idbonomensual"));
            // index is counted up once per column read, ten in all, so a call made with 1 passes
            // 11 to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setMes(rs.getInt(alias+".mes"));
            index++;
            o.setPeriodo(rs.getInt(alias+".periodo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setFechacreacion(rs.getTimestamp(alias+".fechacreacion"));
            index++;
            o.setGeneralayout(rs.getInt(alias+".generalayout"));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join names its DAO class, and the injector creates that DAO so it can
                // read its own columns from the same row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            // Each model is added under its join alias, so the aliases in a JoinBuilder need to be
            // distinct for no model to be overwritten.
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Returns a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the edited object, with the values filled in; edit only stores this text and never
     * runs it.
     */
    private String getShortUpdate(Bonosmensuales before,Bonosmensuales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.bonosmensuales SET ";
        if(before.getIdbonomensual()!=after.getIdbonomensual())
        {
            temp+="idbonomensual = ?, ";
            lista.add(after.getIdbonomensual());
        }
        if(!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getMes()!=after.getMes())
        {
            temp+="mes = ?, ";
            lista.add(after.getMes());
        }
        if(before.getPeriodo()!=after.getPeriodo())
        {
            temp+="periodo = ?, ";
            lista.add(after.getPeriodo());
        }
        if(before.getEstatus()!=after.getEstatus())
        {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal()!=after.getIdpersonal())
        {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the else branch adds the case of a stored null and a non-null new value. When both
        // are null neither branch fires.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getFechacreacion()!=null && !before.getFechacreacion().equals(after.getFechacreacion())){
            temp+="fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }
        else if(before.getFechacreacion()!=after.getFechacreacion() && (before.getFechacreacion()==null || after.getFechacreacion()==null))
        {
            temp+="fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }
        if(before.getGeneralayout()!=after.getGeneralayout())
        {
            temp+="generalayout = ?, ";
            lista.add(after.getGeneralayout());
        }

        // If no column was added the text is unchanged and "" is returned, so an edit that changes
        // nothing leaves lastQuery empty.
        if(!temp.equals("UPDATE talones.bonosmensuales SET ")){
            // Cuts the trailing ", " left by the last column, so "SET mes = ?, " becomes "SET mes
            // = ?" before the WHERE clause is added.
            temp = temp.substring(0,temp.length()-2);
            temp+=" WHERE idbonomensual = ?";
            lista.add(after.getIdbonomensual());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }
}
