/*
 * JDBC data access for the ventascallcenter.datosdeentrega table, mapping each row to a
 * Datosdeentrega. Every method that runs SQL opens its own connection from the injected
 * Persistencia for the injected server name, runs one statement, and closes the result set,
 * statement and connection in finally. Before executing, most methods store the SQL with its
 * parameters inlined in lastQuery, which is passed to the error log and exposed through
 * getLastQuery. SQL errors are caught, logged and turned into -1 or null instead of being thrown.
 * The join variant of findBy builds ModelMap rows by chaining getMapFromRS through other DAOs
 * taken from the injector, one per join.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Datosdeentrega;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DatosdeentregaDao implements GenericDao<Datosdeentrega> {

	/**
	 * Supplies a new connection on every call, and DBUtils.close closes it again in the same
	 * method, so no connection is held between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Passed to persistencia.connect on every call; it is bound by the injector under the name
	 * "Server23".
	 */
	protected String server;
	/**
	 * Overwritten by each call that sets it, so it only describes the most recent statement run
	 * through this instance; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.datosdeentrega";
	private final static String FIND_BY_BASE = "SELECT * FROM ventascallcenter.datosdeentrega";
	private final static String FIND_BY_ID = "SELECT * FROM ventascallcenter.datosdeentrega WHERE iddatosentrega = ? ";
	/**
	 * No column list is given, so the values must follow the table's column order; the first
	 * column is passed as null and create reads its generated key back, and the 13 placeholders
	 * match the 13 setters in create.
	 */
	private final static String INSERT = "INSERT INTO ventascallcenter.datosdeentrega VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM ventascallcenter.datosdeentrega WHERE iddatosentrega = ? ";
	/**
	 * Fourteen placeholders: the 13 data columns in the order edit binds them, then the id in the
	 * WHERE clause.
	 */
	private final static String UPDATE = "UPDATE ventascallcenter.datosdeentrega SET idfoliopreventa = ?, nombrecliente = ?, calle = ?, colonia = ?, contacto = ?, ciudad = ?, cp = ?, numext = ?, numint = ?, estado = ?, telefono = ?, delegacion = ?, idoficinaocurre = ? WHERE iddatosentrega = ?";

	/**
	 * Guice constructor injection; both arguments are kept for the life of the instance.
	 */
	@Inject
	public DatosdeentregaDao(Persistencia persistencia,
			@Named("Server23") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Holds the parameter-filled SQL text of the latest create, edit, remove, find, findBy or
	 * getCount call, or "" right after a reset.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Datosdeentrega o) {
        // Reset first so a failure before the text is built does not leave the previous call's SQL
        // in the log.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Asks the driver to return the key the database generates for the new row.
            ps = conn.prepareStatement ( INSERT,Statement.RETURN_GENERATED_KEYS );
            PreparedParams pp = new PreparedParams(ps);
            // The running index has to follow the placeholder order of INSERT; reordering these
            // setters writes values into the wrong columns.
            int i=1;
            pp.setInt(i++, o.getIdfoliopreventa());
            pp.setString(i++, o.getNombrecliente());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getContacto());
            pp.setString(i++, o.getCiudad());
            pp.setInt(i++, o.getCp());
            pp.setString(i++, o.getNumext());
            pp.setString(i++, o.getNumint());
            pp.setString(i++, o.getEstado());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getIdoficinaocurre());    
            // Built before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());            
            // Starts as the update count, for example 1 for the single inserted row; if the driver
            // returns a generated key such as 42, that key replaces it, otherwise the count is
            // returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();            
            if (rs.next()){
            	key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	// -1 marks failure; a successful insert returns either a key or the row count.
        	return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public int edit(Datosdeentrega obj) {
		 lastQuery = "";
	        // Loads the stored row by obj's id alone; a missing row, or an SQL error inside find,
	        // both give -1 here without running the UPDATE.
	        Datosdeentrega original = find(obj);
	        if (original != null){
	            Datosdeentrega o = obj;
	            PreparedStatement ps = null;
	            ResultSet rs = null;
	            Connection conn = persistencia.connect(server);
	            try{
	                ps = conn.prepareStatement ( UPDATE );
	                PreparedParams pp = new PreparedParams(ps);
	                int i=1;
	                pp.setInt(i++, o.getIdfoliopreventa());
	                pp.setString(i++, o.getNombrecliente());
	                pp.setString(i++, o.getCalle());
	                pp.setString(i++, o.getColonia());
	                pp.setString(i++, o.getContacto());
	                pp.setString(i++, o.getCiudad());
	                pp.setInt(i++, o.getCp());
	                pp.setString(i++, o.getNumext());
	                pp.setString(i++, o.getNumint());
	                pp.setString(i++, o.getEstado());
	                pp.setString(i++, o.getTelefono());
	                pp.setString(i++, o.getDelegacion());
	                pp.setString(i++, o.getIdoficinaocurre());                
	                // The id is bound last because it fills the WHERE placeholder that follows the
	                // 13 SET columns.
	                pp.setInt(i++, o.getIddatosentrega());
	                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
	                // Row count from the database: 1 when the row was updated, 0 if it no longer
	                // matches the id.
	                int key = ps.executeUpdate();
	                if (key >= 0){
	                	// Replaces the full UPDATE text with one listing only the columns that
	                	// differ from the stored row; it becomes "" when nothing changed.
	                	lastQuery = getShortUpdate(original,o);
	                }
	                return key;
	            }catch(SQLException ex){
	            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	            	return -1;
	            }
	            finally{
	                DBUtils.close(rs);
	                DBUtils.close(ps);
	                DBUtils.close(conn);
	            }
	        }else{
	            // Same result as a database error, so callers cannot tell "not found" from
	            // "failed".
	            return -1;
	        }
	}

	@Override
	public int remove(Datosdeentrega o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement ( DELETE );
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only the id of the argument is used; the other fields are ignored.
            pp.setInt(i++, o.getIddatosentrega());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // Number of deleted rows: 1 for an existing id, 0 when no row has it.
            return key;
        }catch(SQLException ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public Datosdeentrega find(Datosdeentrega o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement ( FIND_BY_ID );
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only the id is read from the argument, so a bare object with just the id set is
            // enough.
            pp.setInt(i++, o.getIddatosentrega());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()){
                // The local variable is rebound to a new instance; the caller's object is not
                // filled in.
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	// Null both when the id is absent and on an SQL error.
        	return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join description there is no SELECT text, so an empty list is returned before
		// any connection is opened.
		if (jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement (jb.toString());
            }else{
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended straight after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement (jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement (jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound in list order to the placeholders of the prepared criteria,
                    // starting at index 1.
                    for (Object value : cb.getValuesList ()) {
                        ps.setObject (i++, value);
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
                // Each row starts a fresh iterator over the joins and a null current join, so the
                // first join supplies this DAO's alias and the rest are handed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public List<Datosdeentrega> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        // Same query assembly as the join variant, but over FIND_BY_BASE, with each row mapped
        // through getEntityFromRS by plain column names.
        Datosdeentrega o = null;
        List<Datosdeentrega> list = new ArrayList<Datosdeentrega>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement (FIND_BY_BASE);
            }else{
                // As above, WHERE is added only when there are bound values to go with the
                // criteria.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement (FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList ()) {
                        ps.setObject (i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());                
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
                
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()){
                // getEntityFromRS returns null only for a null result set, so each row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null){
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public List<Datosdeentrega> findAll() {
		// A null criteria builder runs the bare SELECT * with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn= persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement (query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement (query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement (query + cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList ()) {
                        ps.setObject (i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // No row leaves rows at 0; -1 is kept for errors.
            if (rs.next ()){
                rows = rs.getInt(1);
            }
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
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table, filtered by cb when it is not null.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		// Unfiltered total row count.
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement ( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if (rs.next()){
                Date o_ = rs.getTimestamp(1);                
                return o_;
            }else{
                return null;
            }
        }catch(SQLException ex){
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        	return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	/**
	 * Reads the current row by unqualified column label and does not move the cursor, so the
	 * caller must call next first; for SQL NULL, getInt gives 0 under JDBC.
	 */
	@Override
	public Datosdeentrega getEntityFromRS(ResultSet rs) throws SQLException {
		Datosdeentrega o = null;
        if (rs != null){
            o=new Datosdeentrega();
            o.setIddatosentrega(rs.getInt("iddatosentrega"));
            o.setIdfoliopreventa(rs.getInt("idfoliopreventa"));
            o.setNombrecliente(rs.getString("nombrecliente"));
            o.setCalle(rs.getString("calle"));
            o.setColonia(rs.getString("colonia"));
            o.setContacto(rs.getString("contacto"));
            o.setCiudad(rs.getString("ciudad"));
            o.setCp(rs.getInt("cp"));
            o.setNumext(rs.getString("numext"));
            o.setNumint(rs.getString("numint"));
            o.setEstado(rs.getString("estado"));
            o.setTelefono(rs.getString("telefono"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
            return o;
        }else{
            return null;
        }
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
        Datosdeentrega o = null;
        if (rs != null && join != null){
            String alias = null;
            // A chained call passes in the join it already took from the iterator; only the first
            // call takes its alias from the iterator itself.
            if (actual != null){
                alias = actual.getAlias();
            }else{
                if (join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // The columns are read by label, so index is only counted up, once per column; it
            // enters at 1 from findBy and reaches 15 after the 14 columns.
            o=new Datosdeentrega();
            // iddatosentrega
			o.setIddatosentrega(rs.getInt(alias+".iddatosentrega"));
			index++;
            // idfoliopreventa
			o.setIdfoliopreventa(rs.getInt(alias+".idfoliopreventa"));
			index++;
            // nombrecliente
			o.setNombrecliente(rs.getString(alias+".nombrecliente"));
			index++;
            // calle
			o.setCalle(rs.getString(alias+".calle"));
			index++;
            // colonia
			o.setColonia(rs.getString(alias+".colonia"));
			index++;
            // contacto
			o.setContacto(rs.getString(alias+".contacto"));
			index++;
            // ciudad
			o.setCiudad(rs.getString(alias+".ciudad"));
			index++;
            // cp
			o.setCp(rs.getInt(alias+".cp"));
			index++;
            // numext
			o.setNumext(rs.getString(alias+".numext"));
			index++;
            // numint
			o.setNumint(rs.getString(alias+".numint"));
			index++;
            // estado
			o.setEstado(rs.getString(alias+".estado"));
			index++;
            // telefono
			o.setTelefono(rs.getString(alias+".telefono"));
			index++;
            // delegacion
			o.setDelegacion(rs.getString(alias+".delegacion"));
			index++;
            // idoficinaocurre
			o.setIdoficinaocurre(rs.getString(alias+".idoficinaocurre"));
			index++;            
            // Each remaining join names the DAO class for its table; the injector builds that DAO,
            // which reads its own aliased columns from the same row.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null){
                    // A join without a DAO class cannot be mapped, so the whole findBy call fails
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // End of the chain: the map created here is filled by every level on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            // Keyed by alias, so two joins with the same alias would store both entities under one
            // key.
            mc.addModel(alias,o);
        }
        return mc;
	}

	/**
	 * Builds a readable UPDATE containing only the changed columns, with values inlined by
	 * DBUtils; it is only stored in lastQuery and never executed. Ints are compared with != and
	 * strings with equals.
	 */
	private String getShortUpdate(Datosdeentrega before,Datosdeentrega after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE ventascallcenter.datosdeentrega SET ";
        //iddatosentrega
        if (before.getIddatosentrega() != after.getIddatosentrega()){
            temp+="iddatosentrega = ?, ";
            lista.add(after.getIddatosentrega());
        }
        //idfoliopreventa
        if (before.getIdfoliopreventa() != after.getIdfoliopreventa()){
            temp+="idfoliopreventa = ?, ";
            lista.add(after.getIdfoliopreventa());
        }
        //nombrecliente
        if (!before.getNombrecliente().equals(after.getNombrecliente())){
            temp+="nombrecliente = ?, ";
            lista.add(after.getNombrecliente());
        }
        //calle
        if (!before.getCalle().equals(after.getCalle())){
            temp+="calle = ?, ";
            lista.add(after.getCalle());
        }
        //colonia
        if (!before.getColonia().equals(after.getColonia())){
            temp+="colonia = ?, ";
            lista.add(after.getColonia());
        }
        //contacto
        if (!before.getContacto().equals(after.getContacto())){
            temp+="contacto = ?, ";
            lista.add(after.getContacto());
        }
        //ciudad
        if (!before.getCiudad().equals(after.getCiudad())){
            temp+="ciudad = ?, ";
            lista.add(after.getCiudad());
        }
        //cp
        if (before.getCp() != after.getCp()){
            temp+="cp = ?, ";
            lista.add(after.getCp());
        }
        //numext
        if (!before.getNumext().equals(after.getNumext())){
            temp+="numext = ?, ";
            lista.add(after.getNumext());
        }
        //numint
        if (!before.getNumint().equals(after.getNumint())){
            temp+="numint = ?, ";
            lista.add(after.getNumint());
        }
        //estado
        if (!before.getEstado().equals(after.getEstado())){
            temp+="estado = ?, ";
            lista.add(after.getEstado());
        }
        //telefono
        if (!before.getTelefono().equals(after.getTelefono())){
            temp+="telefono = ?, ";
            lista.add(after.getTelefono());
        }
        //delegacion
        if (!before.getDelegacion().equals(after.getDelegacion())){
            temp+="delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        //idoficinaocurre
        if (!before.getIdoficinaocurre().equals(after.getIdoficinaocurre())){
            temp+="idoficinaocurre = ?, ";
            lista.add(after.getIdoficinaocurre());
        }
        
        // If nothing was appended the text still equals the bare prefix, and "" is returned.
        if (!temp.equals("UPDATE ventascallcenter.datosdeentrega SET ")){
            // Cuts the trailing ", " (2 characters). For example, if only calle and cp changed,
            // the result is "UPDATE ventascallcenter.datosdeentrega SET calle = ?, cp = ? WHERE
            // iddatosentrega = ?" with the three values filled in.
            temp = temp.substring(0,temp.length()-2);
            temp +=" WHERE iddatosentrega = ?";
            lista.add(after.getIddatosentrega());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
