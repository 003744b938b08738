/*
 * Reads and writes rows of the talones.oficinas table over JDBC and maps them to Oficinas objects
 * or to ModelMap entries for joined queries. Every method that runs SQL gets its own connection
 * from persistencia.connect(server), binds parameters from position 1, stores the SQL with its
 * values filled in into lastQuery, and closes the result set, statement and connection in finally.
 * On failure these methods log the exception with lastQuery and return -1 or null instead of
 * throwing. The criteria finders and getCount add a CriteriaBuilder's prepared criteria to a base
 * query. The join finder chains getMapFromRS across DAOs that it gets from the injector. edit
 * reads the stored row first, so that after a successful update lastQuery lists only the columns
 * that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Oficinas;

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

public class OficinasDao implements GenericDao<Oficinas>{

    /**
     * Source of connections; each database call asks it for a new connection for server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect on every call, supplied by the named binding in the
     * constructor.
     */
    protected String server;
    /**
     * Set to "" at the start of most operations, then filled with the SQL text before execution,
     * so a logged failure shows the statement that was being run.
     */
    protected String lastQuery="";

    /**
     * Default base query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.oficinas";

    /**
     * Base query for findBy(cb) and findAll; a WHERE clause or other criteria text is appended at
     * runtime.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.oficinas";

    private static final String FIND_BY_ID = "SELECT * FROM talones.oficinas WHERE idoficina = ? ";

    /**
     * Has no column list, so the 23 values bind by the table's column order; create must bind them
     * in that same order, starting with idoficina and ending with tipo.
     */
    private static final String INSERT = "INSERT INTO talones.oficinas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.oficinas WHERE idoficina = ? ";

    /**
     * Sets 22 columns with idoficina as the last placeholder, so this statement never changes the
     * key itself.
     */
    private static final String UPDATE = "UPDATE talones.oficinas SET idciudad = ?, prefijo = ?, plaza = ?, "
          + "jefeoficina = ?, calle = ?, noexterior = ?, nointerior = ?, delegacion = ?, "
          + "colonia = ?, cp = ?, lada = ?, difhora = ?, horaentrada = ?, horasalcom = ?, "
          + "horaentcom = ?, horasalida = ?, e_mail = ?, idzona = ?, cuenta = ?, idpersonaalta = ?, "
          + "fechaalta = ?, tipo = ? WHERE idoficina = ?";


    @Inject
    public OficinasDao(Persistencia persistencia,@Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    /**
     * Returns the SQL text of the last operation on this instance. After a successful edit it
     * holds the shorter diff form, which is "" when nothing changed. It stays "" if a failure
     * happened before the text was built.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts o as a new row and returns the affected-row count from executeUpdate, widened to
     * long. It does not return a generated key. Returns -1 if an SQLException occurs.
     */
    @Override
    public long create(Oficinas o){
        this.lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int key;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(INSERT);
            PreparedParams pp=new PreparedParams(ps);
            // JDBC parameters are 1-based, and each i++ moves to the next INSERT column, so the
            // setter order must match the table's columns exactly.
            int i=1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getPrefijo());
            pp.setString(i++, o.getPlaza());
            pp.setString(i++, o.getJefeoficina());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getCp());
            pp.setString(i++, o.getLada());
            pp.setInt(i++, o.getDifhora());
            pp.setString(i++, o.getHoraentrada());
            pp.setString(i++, o.getHorasalcom());
            pp.setString(i++, o.getHoraentcom());
            pp.setString(i++, o.getHorasalida());
            pp.setString(i++, o.getE_mail());
            pp.setInt(i++, o.getIdzona());
            pp.setString(i++, o.getCuenta());
            pp.setInt(i++, o.getIdpersonaalta());
            // Converts java.util.Date to java.sql.Date through its epoch milliseconds and passes a
            // null date through as null.
            pp.setDate(i++, o.getFechaalta()!=null ? new Date(o.getFechaalta().getTime()):null);
            pp.setInt(i++, o.getTipo());
            // The SQL text is built before executeUpdate so the catch block can log it if the
            // statement fails.
            lastQuery =DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key=ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose idoficina matches obj. It first loads that row with find, which opens
     * its own connection and resets lastQuery. It returns -1 if no row is found or an SQLException
     * occurs, otherwise the updated-row count.
     */
    @Override
    public int edit(Oficinas obj){
        this.lastQuery="";
        Oficinas original=find(obj);
        if(original!=null){
            Oficinas o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            int key;
            Connection conn=persistencia.connect(server);
            try{
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getPrefijo());
                pp.setString(i++, o.getPlaza());
                pp.setString(i++, o.getJefeoficina());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getDelegacion());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getCp());
                pp.setString(i++, o.getLada());
                pp.setInt(i++, o.getDifhora());
                pp.setString(i++, o.getHoraentrada());
                pp.setString(i++, o.getHorasalcom());
                pp.setString(i++, o.getHoraentcom());
                pp.setString(i++, o.getHorasalida());
                pp.setString(i++, o.getE_mail());
                pp.setInt(i++, o.getIdzona());
                pp.setString(i++, o.getCuenta());
                pp.setInt(i++, o.getIdpersonaalta());
                pp.setDate(i++, o.getFechaalta()!=null ? new Date(o.getFechaalta().getTime()):null);
                pp.setInt(i++, o.getTipo());
                // The key is bound last because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setString(i++, o.getIdoficina());
                lastQuery =DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key=ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful
                // update lastQuery is replaced by the diff. Example: if only plaza changed, it
                // becomes an UPDATE that sets just plaza, for that idoficina.
                if(key>=0)lastQuery=getShortUpdate(original,o);
                return key;
            }catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idoficina and ignores the object's other fields. Returns 0 when no row had that
     * key, the deleted count otherwise, and -1 on SQLException.
     */
    @Override
    public int remove(Oficinas o){
        this.lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int key;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdoficina());
            lastQuery =DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key=ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o.getIdoficina() only. Returns a new Oficinas built from the row, or null when
     * no row matches or the query fails; the argument is not filled in.
     */
    @Override
    public Oficinas find(Oficinas o){
        this.lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdoficina());
            lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            // Only the first row is read; later rows are ignored.
            if(!rs.next()) return null;
            o=getEntityFromRS(rs);
            return o;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL text of the JoinBuilder plus optional criteria and returns one ModelMap per
     * row. A null jb returns an empty list without touching the database. Any exception returns
     * null, including reflection errors and the RuntimeException raised by getMapFromRS.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        if(jb==null) return new ArrayList<>();
        this.lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<ModelMap>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            // If cb is null, the join SQL runs as is. If there are bound values, the criteria go
            // after " WHERE ". Otherwise the criteria are appended with no separator, so the text
            // must supply its own leading space and keyword.
            if(cb==null)
                ps=conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order from position 1; their count must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery=jb.toString();
            rs=ps.executeQuery();
            while(rs.next()){
                // A new iterator and index 1 are used for each row, with no current join, so
                // getMapFromRS takes the first join's alias for this table's columns.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs SELECT * with optional criteria and maps each row with getEntityFromRS. Returns an
     * empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Oficinas> findBy(CriteriaBuilder cb){
        this.lastQuery="";
        Oficinas o=null;
        List<Oficinas> list=new ArrayList<Oficinas>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            // Builds the query in the same three ways as the join finder, with FIND_BY_BASE as the
            // base.
            if(cb==null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery=FIND_BY_BASE;
            rs=ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Oficinas> findAll(){
        // Null criteria make findBy run the plain FIND_BY_BASE query.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count. Returns that int from the first row,
     * 0 if no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        this.lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null)
                ps=conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else 
                    lastQuery=query+cb.getPreparedCriteria();
            }else
                lastQuery=query;
            rs=ps.executeQuery();
            if(rs.next()) rows=rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of talones.oficinas that match cb, or all rows when cb is null.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Reads the database server's CURRENT_TIMESTAMP, not the JVM clock. Returns null on failure
     * and does not change lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o=rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, using unqualified column names; the caller must already have
     * called next(). Under JDBC, SQL NULL in an int column comes back as 0.
     */
    @Override
    public Oficinas getEntityFromRS(ResultSet rs)throws SQLException{
        Oficinas o=null;
        if(rs!=null){
            o=new Oficinas();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setPrefijo(rs.getString("prefijo"));
            o.setPlaza(rs.getString("plaza"));
            o.setJefeoficina(rs.getString("jefeoficina"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setColonia(rs.getString("colonia"));
            o.setCp(rs.getString("cp"));
            o.setLada(rs.getString("lada"));
            o.setDifhora(rs.getInt("difhora"));
            o.setHoraentrada(rs.getString("horaentrada"));
            o.setHorasalcom(rs.getString("horasalcom"));
            o.setHoraentcom(rs.getString("horaentcom"));
            o.setHorasalida(rs.getString("horasalida"));
            o.setE_mail(rs.getString("e_mail"));
            o.setIdzona(rs.getInt("idzona"));
            o.setCuenta(rs.getString("cuenta"));
            o.setIdpersonaalta(rs.getInt("idpersonaalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    /**
     * Builds an Oficinas from columns named alias.column. The alias comes from actual, or from the
     * next join when actual is null. index goes up once per column, 23 in all, and is handed to
     * the next DAO, but this method reads columns by name, not by index. Example with joins [a,
     * b]: the first call uses a, moves index from 1 to 24, then calls the DAO of b with index 24
     * and actual b.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual)throws SQLException,InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Oficinas o=null;
        if(rs!=null && join!=null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else {
                if(join.hasNext()){
                    Join j=join.next();
                    alias=j.getAlias();
                }
            }
            o=new Oficinas();
            o.setIdoficina(rs.getString(alias+".idoficina"));
            ++index;
            o.setIdciudad(rs.getInt(alias+".idciudad"));
            ++index;
            o.setPrefijo(rs.getString(alias+".prefijo"));
            ++index;
            o.setPlaza(rs.getString(alias+".plaza"));
            ++index;
            o.setJefeoficina(rs.getString(alias+".jefeoficina"));
            ++index;
            o.setCalle(rs.getString(alias+".calle"));
            ++index;
            o.setNoexterior(rs.getString(alias+".noexterior"));
            ++index;
            o.setNointerior(rs.getString(alias+".nointerior"));
            ++index;
            o.setDelegacion(rs.getString(alias+".delegacion"));
            ++index;
            o.setColonia(rs.getString(alias+".colonia"));
            ++index;
            o.setCp(rs.getString(alias+".cp"));
            ++index;
            o.setLada(rs.getString(alias+".lada"));
            ++index;
            o.setDifhora(rs.getInt(alias+".difhora"));
            ++index;
            o.setHoraentrada(rs.getString(alias+".horaentrada"));
            ++index;
            o.setHorasalcom(rs.getString(alias+".horasalcom"));
            ++index;
            o.setHoraentcom(rs.getString(alias+".horaentcom"));
            ++index;
            o.setHorasalida(rs.getString(alias+".horasalida"));
            ++index;
            o.setE_mail(rs.getString(alias+".e_mail"));
            ++index;
            o.setIdzona(rs.getInt(alias+".idzona"));
            ++index;
            o.setCuenta(rs.getString(alias+".cuenta"));
            ++index;
            o.setIdpersonaalta(rs.getInt(alias+".idpersonaalta"));
            ++index;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            ++index;
            o.setTipo(rs.getInt(alias+".tipo"));
            ++index;
            // If more joins remain, the next join's DAO class is fetched from the injector and
            // continues on the same row and iterator. That DAO returns the ModelMap this level
            // then adds to; at the last join a new empty map is created.
            if(join.hasNext()){
                Join j=join.next();
                // A join with no DAO class stops the whole row mapping; findBy(cb, jb) catches
                // this and returns null.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs,index,join,j);
            }else{
                mc=new ModelMap(new HashMap<String,Object>());
            }
            // The model is added after the recursive call, so the returned map holds one model per
            // join, keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds SQL text, which is never executed, that lists only the columns whose values differ
     * between before and after, with after's values filled in. Strings are compared with before's
     * equals, so before's string fields must be non-null. ints are compared with !=. Returns "" if
     * nothing differs.
     */
    private String getShortUpdate(Oficinas before,Oficinas after) throws SQLException {
        ArrayList<Object> lista=new ArrayList<Object>();
        String temp="UPDATE talones.oficinas SET ";
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdciudad()!=after.getIdciudad()){
            temp+="idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if(!before.getPrefijo().equals(after.getPrefijo())){
            temp+="prefijo = ?, ";
            lista.add(after.getPrefijo());
        }
        if(!before.getPlaza().equals(after.getPlaza())){
            temp+="plaza = ?, ";
            lista.add(after.getPlaza());
        }
        if(!before.getJefeoficina().equals(after.getJefeoficina())){
            temp+="jefeoficina = ?, ";
            lista.add(after.getJefeoficina());
        }
        if(!before.getCalle().equals(after.getCalle())){
            temp+="calle = ?, ";
            lista.add(after.getCalle());
        }
        if(!before.getNoexterior().equals(after.getNoexterior())){
            temp+="noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if(!before.getNointerior().equals(after.getNointerior())){
            temp+="nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if(!before.getDelegacion().equals(after.getDelegacion())){
            temp+="delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if(!before.getColonia().equals(after.getColonia())){
            temp+="colonia = ?, ";
            lista.add(after.getColonia());
        }
        if(!before.getCp().equals(after.getCp())){
            temp+="cp = ?, ";
            lista.add(after.getCp());
        }
        if(!before.getLada().equals(after.getLada())){
            temp+="lada = ?, ";
            lista.add(after.getLada());
        }
        if(before.getDifhora()!=after.getDifhora()){
            temp+="difhora = ?, ";
            lista.add(after.getDifhora());
        }
        if(!before.getHoraentrada().equals(after.getHoraentrada())){
            temp+="horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }
        if(!before.getHorasalcom().equals(after.getHorasalcom())){
            temp+="horasalcom = ?, ";
            lista.add(after.getHorasalcom());
        }
        if(!before.getHoraentcom().equals(after.getHoraentcom())){
            temp+="horaentcom = ?, ";
            lista.add(after.getHoraentcom());
        }
        if(!before.getHorasalida().equals(after.getHorasalida())){
            temp+="horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if(!before.getE_mail().equals(after.getE_mail())){
            temp+="e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if(before.getIdzona()!=after.getIdzona()){
            temp+="idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if(!before.getCuenta().equals(after.getCuenta())){
            temp+="cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if(before.getIdpersonaalta()!=after.getIdpersonaalta()){
            temp+="idpersonaalta = ?, ";
            lista.add(after.getIdpersonaalta());
        }
        // The first branch covers a non-null before date that differs from after's, including a
        // null after. The else branch covers a null before with a non-null after. Example: null
        // and null matches neither branch, so the column is skipped.
        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta()) ) {
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getTipo()!=after.getTipo()){
            temp+="tipo = ?, ";
            lista.add(after.getTipo());
        }
        // If any column was added, the trailing ", " is cut and WHERE idoficina is appended.
        // Example: only cp changed gives "UPDATE talones.oficinas SET cp = ? WHERE idoficina = ?"
        // with values [cp, id].
        if(!temp.equals("UPDATE talones.oficinas SET ")){
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }
}
