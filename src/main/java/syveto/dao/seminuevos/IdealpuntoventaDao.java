/*
 * Reads and writes rows of seminuevos.idealpuntoventa, identified by the pair idpuntoventa and
 * idtipounidad, through plain JDBC. Every database method opens its own connection with
 * persistencia.connect(server) and binds its parameters. It stores the SQL text in lastQuery,
 * executes, and closes the statement, result set and connection in finally. An SQLException is
 * logged together with lastQuery and turned into -1 or null instead of being thrown. edit calls
 * find first and then replaces lastQuery with an UPDATE naming only the changed columns. The join
 * variant of findBy passes one shared iterator through getMapFromRS of each joined DAO to build
 * one ModelMap per row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Idealpuntoventa;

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
 * Implements the GenericDao contract for Idealpuntoventa, so callers and other DAOs (see
 * getMapFromRS) can reach it through that interface.
 */
public class IdealpuntoventaDao implements GenericDao<Idealpuntoventa>{

    protected Persistencia persistencia;
    /**
     * Name of the target server, injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * SQL text of the most recent call, with values filled in where a parameter list was
     * available. Most methods reset it to "" on entry; getCurrentDate leaves it alone. It is a
     * plain instance field that each call overwrites, so read getLastQuery right after the call
     * you care about.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = 
			"SELECT COUNT(*) "
			+ "FROM seminuevos.idealpuntoventa"; 
   /**
    * Base SELECT shared by findBy(cb), findAll and FIND_BY_ID.
    */
   private static final String FIND_BY_BASE = 
			"SELECT * " +
			"FROM seminuevos.idealpuntoventa"; 
   private static final String FIND_BY_ID = 
                       FIND_BY_BASE + 
	  		" WHERE idpuntoventa = ? AND idtipounidad = ? ";
    /**
     * No column list, so the six values bind by table column position, and create binds them in
     * the order idpuntoventa, idtipounidad, idpersonal, noideal, fechamod, horamod.
     */
    private static final String INSERT = 
                       "INSERT INTO seminuevos.idealpuntoventa " + 
			"VALUES (?,?,?,?,?,?)"; 
    private static final String DELETE = 
			"DELETE FROM seminuevos.idealpuntoventa" + 
			" WHERE idpuntoventa = ? AND idtipounidad = ? ";
    /**
     * Only the four non-key columns appear in SET, and the two key columns appear only in WHERE,
     * so edit can never change a row's key.
     */
    private static final String UPDATE = 
			"UPDATE seminuevos.idealpuntoventa SET " + 
			"idpersonal = ?, noideal = ?, fechamod = ?, horamod = ?" + 
			" WHERE idpuntoventa = ? AND idtipounidad = ?";

    @Inject
    public IdealpuntoventaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Idealpuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++,o.getIdpuntoventa());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getNoideal());
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Set before execution so the log in the catch block shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Idealpuntoventa obj) {
        lastQuery = "";
        // Looks the row up by its key first; if it is missing, or the lookup fails, no UPDATE is
        // sent and -1 is returned. This call overwrites lastQuery on its own.
        Idealpuntoventa original = find(obj);
        if(original!=null)
        {
            Idealpuntoventa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: four SET values, then idpuntoventa and
                // idtipounidad for the WHERE clause.
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getNoideal());
                pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdpuntoventa());
                pp.setInt(i++,o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a diff against the stored row.
                // Example: stored noideal 3, new noideal 5, everything else equal gives a
                // statement with only "noideal = ?" bound to 5. If nothing differs, lastQuery
                // becomes "".
                if (key>=0) lastQuery = getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Idealpuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);    
            int i = 1;
            pp.setInt(i++,o.getIdpuntoventa());
            pp.setInt(i++,o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Idealpuntoventa find(Idealpuntoventa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++,o.getIdpuntoventa());
            pp.setInt(i++,o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null; otherwise only the first row is mapped and returned as a
            // new object, not the argument.
            if(!rs.next()) return null;        
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null is also the error result, so callers cannot tell "not found" from a failed
            // query.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() is the base SQL. " WHERE " is inserted only when the criteria carry at
            // least one value. Otherwise the criteria text is appended as is, so it must bring its
            // own leading space and keyword.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            // Values are bound in list order from index 1, so they must match the order of the ?
            // marks in the prepared criteria.
            int i = 1;
            if (cb!=null) {
                 if(cb.getValuesList()!=null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());  
                 }
                 else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts from a fresh iterator over the join list and column index 1, so
                // every row walks the join chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Idealpuntoventa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Idealpuntoventa o = null;
        List<Idealpuntoventa> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(this.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(this.FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
            if (cb!=null) {
                 if(cb.getValuesList()!=null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());   
                 }
                 else
                    lastQuery = this.FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery = this.FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Idealpuntoventa> findAll() {
        // With null criteria, findBy runs FIND_BY_BASE unfiltered, so every row is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            int i = 1;
            if (cb!=null) {
                 if(cb.getValuesList()!=null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());  
                 }
                 else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            // Only column 1 of the first row is read.
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with GET_COUNT as the base.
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
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if(!rs.next()) return null;
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Idealpuntoventa getEntityFromRS(ResultSet rs) throws SQLException
    {
        Idealpuntoventa o = null;
        if(rs!=null){
            o = new Idealpuntoventa();
                o.setIdpuntoventa(rs.getInt("idpuntoventa"));
                o.setIdtipounidad(rs.getInt("idtipounidad"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setNoideal(rs.getInt("noideal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Idealpuntoventa o = null;
        if(rs!=null && join!=null)
        {
            String alias = null;
            if (actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias(); 
            }
            o = new Idealpuntoventa();
            o.setIdpuntoventa(rs.getInt(alias+".idpuntoventa"));
            // index counts the six columns consumed, although lookups here go by label. The
            // advanced value is what the next DAO receives.
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setNoideal(rs.getInt(alias+".noideal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
                // The next DAO is created through the shared injector, so it gets its own injected
                // Persistencia and server.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } 
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
   /**
    * Builds an UPDATE listing only the columns whose values differ between before and after. int
    * fields are compared with !=. Inside edit, before comes from find using after's key, so the
    * two key checks never add columns there.
    */
   private String getShortUpdate(Idealpuntoventa before, Idealpuntoventa after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE seminuevos.idealpuntoventa SET ";
        if(before.getIdpuntoventa()!= after.getIdpuntoventa()){
            temp+="idpuntoventa = ?, ";
            lista.add(after.getIdpuntoventa());
        }
        if(before.getIdtipounidad()!= after.getIdtipounidad()){
            temp+="idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getIdpersonal()!= after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getNoideal()!= after.getNoideal()){
            temp+="noideal = ?, ";
            lista.add(after.getNoideal());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!= after.getFechamod()){
            if(before.getFechamod()==null || after.getFechamod()==null){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!= after.getHoramod()){
            if(before.getHoramod()==null || after.getHoramod()==null){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If at least one column was added, the trailing ", " is cut off, the WHERE clause is
        // bound to after's key, and the text is rendered with the collected values. Otherwise ""
        // means there was no change.
        if(!temp.equals("UPDATE seminuevos.idealpuntoventa SET ")){
            temp= temp.substring(0,temp.length()-2);
            temp+=" WHERE idpuntoventa = ? AND idtipounidad = ?";
            lista.add(after.getIdpuntoventa());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
