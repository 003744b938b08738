/*
 * Reads and writes rows of the siat.clasesunidades table through JDBC, mapping each row to a
 * Clasesunidades with six fields. Each public operation opens its own connection from the injected
 * Persistencia for the configured server, binds parameters, keeps a readable copy of the statement
 * in lastQuery, and closes the result set, statement and connection in a finally block. SQL
 * failures are logged with lastQuery and reported as -1 or null instead of being thrown. Criteria
 * queries append SQL from a CriteriaBuilder, and join queries chain getMapFromRS across the DAOs
 * named by a JoinBuilder to fill one ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Clasesunidades;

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

/**
 * Instances hold state in lastQuery, which most methods overwrite, so getLastQuery reflects only
 * the most recent operation run on this instance.
 */
public class ClasesunidadesDao implements GenericDao<Clasesunidades>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to empty at the start of create, edit, remove, find, both findBy
     * and getCount with a query; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.clasesunidades";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.clasesunidades";
    private static final String FIND_BY_ID = "SELECT * FROM siat.clasesunidades WHERE idclase = ?";
    
    /**
     * Has no column list, so the six values must follow the table's column order; create binds
     * idclase, nombreclase, estatus, idpersonal, fechamod, horamod in that order.
     */
    private static final String INSERT = "INSERT INTO siat.clasesunidades VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.clasesunidades WHERE idclase = ?";
    /**
     * Takes seven parameters: the six new values, then the idclase of the stored row, so the key
     * column itself can be changed by an edit. getShortUpdate also cuts this string up to SET.
     */
    private static final String UPDATE = "UPDATE siat.clasesunidades SET idclase = ?, nombreclase = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclase = ?";

    /**
     * Guice supplies the server name bound as Server205, and every method passes it to
     * Persistencia.connect to get a fresh connection.
     */
    @Inject
    public ClasesunidadesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Clasesunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclase());
			pp.setString(i++, o.getNombreclase());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date values to the JDBC date and time types; a null fecha or hora
			// is passed on as null.
			pp.setDate(i++, (o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++, (o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null));

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Clasesunidades obj) {
        lastQuery = "";
        Clasesunidades original = find(obj);
        if(original != null){
            Clasesunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdclase());
				pp.setString(i++, o.getNombreclase());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null));
				pp.setTime(i++, (o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null));
				// The WHERE value comes from the stored row; because that row was found through
				// obj.getIdclase, both ids are equal at this point.
				pp.setInt(i++, original.getIdclase());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // On success lastQuery is replaced by a statement listing only the changed
                // columns, or by an empty string when nothing differs, for example when the same
                // values are saved again.
                if(key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally{
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Clasesunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclase());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    @Override
    public Clasesunidades find(Clasesunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclase());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            o = getEntityFromRS(rs);
            
            return o;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            try{
                // Three shapes: no criteria runs the base text; a non-empty values list adds "
                // WHERE " before the prepared criteria; otherwise the criteria text is appended
                // directly, so it must carry whatever separator it needs.
                if(cb == null )
                    ps = conn.prepareStatement(jb.toString());
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        // Placeholders are numbered from 1 in list order, so the list must follow
                        // the order of the ? marks in getPreparedCriteria.
                        for(Object value:cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
                else
                    lastQuery = jb.toString();
                
                rs = ps.executeQuery();
                while(rs.next()){
                    // A new iterator per row and a null actual make getMapFromRS start again from
                    // the first join, whose alias is used for this table's columns.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                        list.add(mm);
                }
                return list;
            }catch(Exception ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
                
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Clasesunidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clasesunidades o = null;
        List<Clasesunidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            try{
                if(cb == null )
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value:cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
                
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clasesunidades> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            try{
                if(cb == null )
                    ps = conn.prepareStatement(query);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value:cb.getValuesList())
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = query + cb.getPreparedCriteria();
                }
                else lastQuery = query;
                
                rs = ps.executeQuery();
                if(rs.next()){
                    rows = rs.getInt(1);
                }
                
                return rows;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
                
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
       // Counts rows of this table with GET_COUNT as the base query.
       return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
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
            if(!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clasesunidades getEntityFromRS(ResultSet rs) throws SQLException {
        
        Clasesunidades o = null;
        if(rs != null){
            o = new Clasesunidades();
		
            o.setIdclase(rs.getInt("idclase"));
            o.setNombreclase(rs.getString("nombreclase"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Clasesunidades o = null;
        if(rs != null && join != null){
            String alias = null;
            // A DAO earlier in the chain passes the Join it has already taken as actual; at the
            // head of the chain the first join is taken from the iterator instead.
            if(actual != null )
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clasesunidades();
			
            o.setIdclase(rs.getInt(alias + ".idclase"));
            // index is raised once per column read, so the next DAO receives the starting value
            // plus 6; the reads here use labels, not index.
            index++;
            o.setNombreclase(rs.getString(alias + ".nombreclase"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The next DAO is created by Guice from the class stored in the Join, so that
                // class must be one the injector can build.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares before and after field by field and returns a readable UPDATE holding only the
     * changed columns, used for lastQuery. before.getNombreclase must not be null, since equals is
     * called on it.
     */
    private String getShortUpdate(Clasesunidades before,  Clasesunidades after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        // The prefix is cut from UPDATE up to and including "SET", so that constant must keep this
        // shape. If only estatus changed from 1 to 2, this yields "UPDATE siat.clasesunidades SET
        // estatus = ? WHERE idclase = ?" with 2 and the idclase bound.
        String temp = UPDATE.substring(0,UPDATE.indexOf("SET")+3)+" ";
	if(before.getIdclase()!=after.getIdclase()){
            temp += "idclase = ?, ";
            lista.add(after.getIdclase());
    }
	if(!before.getNombreclase().equals(after.getNombreclase())){
            temp += "nombreclase = ?, ";
            lista.add(after.getNombreclase());
    }
	if(before.getEstatus()!=after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
    }
	if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
    }
	// Date fields are compared without failing on null: the first branch uses equals when before
	// is set, and the second catches the case where exactly one side is null. So null to a value
	// and a value to null both count as changes, while both null does not.
	if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    }else if ((before.getFechamod()!= after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    }
	if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    }else if ((before.getHoramod()!= after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    }

        // An unchanged prefix means no field differed, so an empty string is returned. Otherwise
        // the trailing ", " is cut, e.g. "estatus = ?, idpersonal = ?, " becomes "estatus = ?,
        // idpersonal = ?", and the WHERE clause is added.
        if(!temp.equals(UPDATE.substring(0,UPDATE.indexOf("SET")+3)+" ")){
            temp =temp.substring(0, temp.length()-2);
            temp +=" WHERE idclase = ?";
            // The value bound to the WHERE placeholder is after's idclase, added last to match the
            // final ? in the text.
            lista.add(after.getIdclase());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
    
}
