/*
 * Maps rows of the personal.valedieselb table to Valedieselb objects and back through plain JDBC,
 * opening a new connection from Persistencia for the injected server name on each call and closing
 * it in a finally block. Most methods first clear lastQuery and then fill it with the SQL text
 * plus its bound values, so that text is logged when an SQLException occurs. Errors are not thrown
 * to the caller: they come back as -1 or null. edit calls find first and, after the update,
 * replaces lastQuery with an UPDATE listing only the changed columns. The JoinBuilder variant of
 * findBy builds ModelMaps through getMapFromRS, which hands the same join iterator on to the DAO
 * of each following join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Valedieselb;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;



/**
 * Each instance keeps lastQuery and IGNORE as per-instance state, so lastQuery reflects only the
 * most recent call made on this instance.
 */
public class ValedieselbDao implements GenericDao<Valedieselb> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the latest statement text with its parameter values filled in. After a successful edit
     * it holds only the changed-column UPDATE, or "" when no column differed.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT. The constructor starts it as false.
     */
    protected boolean IGNORE = false;
    
	/**
	 * Default base query for getCount(cb). Criteria are appended to it in the same way as in
	 * findBy.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.valedieselb";
	/**
	 * Has no WHERE clause. findBy adds " WHERE " only when the criteria carry bound values;
	 * otherwise it appends the criteria text as it is.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM personal.valedieselb";
	/**
	 * The key is composite: an int idvaledieselb followed by a string idvale. Values must be bound
	 * in that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM personal.valedieselb WHERE idvaledieselb = ? AND idvale = ? ";
	/**
	 * Has no column list, so the values follow the table's column order. The leading null leaves
	 * idvaledieselb for the database to assign, which create reads back as a generated key. The 13
	 * placeholders run from idvale to horamod.
	 */
	private static final String INSERT = "INSERT INTO personal.valedieselb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        /**
         * Same 13 placeholders as INSERT. create picks it only while the IGNORE flag is set.
         */
        private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.valedieselb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
	private static final String DELETE = "DELETE FROM personal.valedieselb WHERE idvaledieselb = ? AND idvale = ? ";
	/**
	 * Sets 12 non-key columns and matches the row on the two key columns, so the key itself cannot
	 * be changed through this statement.
	 */
	private static final String UPDATE = "UPDATE personal.valedieselb SET tiposuministro = ?, idunidad = ?, tipooficina = ?, idgasolinera = ?, idpersonalvale = ?, litros = ?, importe = ?, importe_recibido = ?, status = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idvaledieselb = ? AND idvale = ?";
	
    /**
     * The server name comes from the Guice binding named Server13 and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public ValedieselbDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver supplies one. Otherwise it returns the
     * executeUpdate row count, and -1 on an SQLException. For example, 1 row inserted with
     * generated key 57 returns 57.
     */
    @Override
    public long create (Valedieselb o) {
    	this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            if(this.isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);    
            } else {
                ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            }
            // i advances once per value, so the order of the setter calls must match the
            // placeholder order in INSERT.
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
    						pp.setString(i++, o.getIdvale());
						pp.setInt(i++, o.getTiposuministro());
						pp.setString(i++, o.getIdunidad());
						pp.setInt(i++, o.getTipooficina());
						pp.setInt(i++, o.getIdgasolinera());
						pp.setInt(i++, o.getIdpersonalvale());
						pp.setDouble(i++, o.getLitros());
						pp.setDouble(i++, o.getImporte());
						pp.setDouble(i++, o.getImporte_recibido());
						pp.setInt(i++, o.getStatus());
						pp.setInt(i++, o.getIdpersonal());
						// Dates are converted by their epoch milliseconds. A null date or time is
						// bound as null.
						pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
						pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
    
            // The query text is recorded before execution so that a failing insert can still be
            // logged with its values.
            if(this.isIGNORE()){
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count. It is overwritten only if getGeneratedKeys
            // returns a row.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            
            
            return key;
        } catch (SQLException ex) {
    	   // After logging, control falls through to return -1. The finally block still closes
    	   // every resource.
    	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);        	
        	DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

   /**
    * Updates the row whose key matches obj. If find returns no stored row, nothing is executed and
    * -1 is returned. Otherwise it returns the affected-row count, or -1 on an SQLException.
    */
   @Override
    public int edit( Valedieselb obj) {
    	this.lastQuery ="";
        // find also overwrites lastQuery. The stored copy it returns is kept as the "before" state
        // for getShortUpdate.
        Valedieselb original = this.find(obj);
        
        if (original != null){
        	Valedieselb o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
            	ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;

                pp.setInt(i++, o.getTiposuministro());
																		pp.setString(i++, o.getIdunidad());
																		pp.setInt(i++, o.getTipooficina());
																		pp.setInt(i++, o.getIdgasolinera());
																		pp.setInt(i++, o.getIdpersonalvale());
																		pp.setDouble(i++, o.getLitros());
																		pp.setDouble(i++, o.getImporte());
																		pp.setDouble(i++, o.getImporte_recibido());
																		pp.setInt(i++, o.getStatus());
																		pp.setInt(i++, o.getIdpersonal());
																		pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
																		pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
																		                // The key values are bound last, to match the WHERE
																		                // placeholders at the end of UPDATE.
																		                pp.setInt(i++, o.getIdvaledieselb());
				pp.setString(i++, o.getIdvale());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC row counts are never negative, so this replaces lastQuery after every
                // executed update, even one that matched 0 rows.
                if (key >= 0){
                    this.lastQuery = this.getShortUpdate(original, o);
                }
    
                return key;
            } catch (SQLException ex) {
    	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);        
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key only; other fields of o are ignored. Returns the rows deleted
     * (0 when none match), or -1 on an SQLException.
     */
    @Override
    public int remove(Valedieselb o) {
    	this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
        	ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdvaledieselb());
			pp.setString(i++, o.getIdvale());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
    	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);        	
        	DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the key fields of o are read. The result is a new object built from the row; the
     * caller's object is left unchanged. Returns null when no row matches or on an SQLException.
     */
    @Override
    public Valedieselb find(Valedieselb o) {
    	this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdvaledieselb());
			pp.setString(i++, o.getIdvale());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // This early return still runs the finally block, so the connection is closed.
            if (!rs.next()) return null;

            o = this.getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

        /**
         * A null JoinBuilder gives an empty list rather than null. The SQL base is jb.toString().
         * Exception is caught, not only SQLException, because getMapFromRS can throw reflection
         * errors and a RuntimeException for a join without a DAO; any of these gives null.
         */
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            
            if(jb == null){
                return new ArrayList<ModelMap>();
            }
            
    	this.lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
        	// Three cases: no criteria runs the join query alone; criteria with no values are
        	// appended directly, so they must carry their own keyword; criteria with values get "
        	// WHERE " first. For example, values [5] and criteria "status = ?" give jb + " WHERE
        	// status = ?".
        	if (cb == null)
        		ps = conn.prepareStatement(jb.toString());
        	else
        		if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
        			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        		else
        			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        	// Criteria values are bound in list order starting at index 1. They must match the
        	// order of the ? marks in getPreparedCriteria.
        	int i=1;
        	if (cb != null) {
        		if (cb.getValuesList() != null) {
        			for (Object value : cb.getValuesList())
        				ps.setObject(i++, value);
        			this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		} else
        			this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        	} else
        		this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row walks the join chain from
                // the first join again.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                	list.add(mm);
                }
            }
        	return list;
        } catch (Exception ex) {
    	   LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Follows the same criteria handling as the join variant, but on FIND_BY_BASE, and maps each
     * row with getEntityFromRS. Returns null on an SQLException.
     */
    @Override
    public List<Valedieselb> findBy(CriteriaBuilder cb) {
    	this.lastQuery ="";
        Valedieselb o = null;
        List<Valedieselb> list = new ArrayList<Valedieselb>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
        	if (cb == null)
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	else
        		if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
        			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        		else
        			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

        	int i=1;
        	if (cb != null) {
        		if (cb.getValuesList() != null) {
        			for (Object value : cb.getValuesList())
        				ps.setObject(i++, value);
        			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		} else
        			this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        	} else
        		this.lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        	return list;
        } catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Valedieselb> findAll() {
        return this.findBy(null);
    }

    /**
     * query must be a counting SELECT whose first column is the count. The result is 0 if no row
     * comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {    	
    	this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);

        try {
        	if (cb == null)
        		ps = conn.prepareStatement(query);
        	else
        		if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
        			ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
        		else
        			ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );

        	// Binding and lastQuery follow the same rules as in findBy, applied to the caller's
        	// query.
        	int i=1;
        	if (cb != null) {
        		if (cb.getValuesList() != null) {
        			for (Object value : cb.getValuesList())
        				ps.setObject(i++, value);
        			this.lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		} else
        			this.lastQuery = query + cb.getPreparedCriteria();
        	} else
        		this.lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }            
            return rows;
        } catch (SQLException ex) {
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Counts with the table's own COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
    	 return this.getCount(cb, GET_COUNT);
    }

	/**
	 * Counts all rows, with no criteria.
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}

    /**
     * Reads the clock of the database server, not the JVM's, as a Timestamp returned as a
     * java.util.Date. It leaves lastQuery untouched and logs its own query text on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        String query = "SELECT CURRENT_TIMESTAMP";
       
        try {        
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next()) return null;
        	java.util.Date o = rs.getTimestamp(1);
        	return o;
        } catch (SQLException ex) {
    	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);        	
        	DBUtils.close(rs);        	
            DBUtils.close(conn);
        }
        return null;
    }

	/**
	 * Reads the current row by unqualified column name, so the caller must already have moved the
	 * cursor with next(). JDBC returns 0 or 0.0 for SQL NULL in the numeric getters, so a null
	 * there cannot be told apart from zero. A null ResultSet gives null.
	 */
	@Override
	public Valedieselb getEntityFromRS(ResultSet rs) throws SQLException {
        Valedieselb o = null;

        if ( rs != null) {
        	o = new Valedieselb();
	
		o.setIdvaledieselb(rs.getInt("idvaledieselb"));
		o.setIdvale(rs.getString("idvale"));
		o.setTiposuministro(rs.getInt("tiposuministro"));
		o.setIdunidad(rs.getString("idunidad"));
		o.setTipooficina(rs.getInt("tipooficina"));
		o.setIdgasolinera(rs.getInt("idgasolinera"));
		o.setIdpersonalvale(rs.getInt("idpersonalvale"));
		o.setLitros(rs.getDouble("litros"));
		o.setImporte(rs.getDouble("importe"));
		o.setImporte_recibido(rs.getDouble("importe_recibido"));
		o.setStatus(rs.getInt("status"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
    
        	return o;
        }
        return null;
	}
	
        /**
         * When actual is null (the first call, from findBy), the alias comes from the next join in
         * the iterator. Otherwise it comes from the join handed over by the previous DAO. Columns
         * are read as alias-qualified labels.
         */
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
            
            ModelMap mc = null;
            Valedieselb o = null;
	
            if( rs != null && join != null ){
                
                String alias = null;
                if( actual != null){
                    alias = actual.getAlias();
                }else if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }

                o = new Valedieselb();
                o.setIdvaledieselb(rs.getInt(alias+".idvaledieselb"));				
                // index is not used for reading here. It only counts the 14 columns read, so a
                // call entered with index 1 passes 15 on to the next DAO.
                index++;
                o.setIdvale(rs.getString(alias+".idvale"));				
                index++;
                o.setTiposuministro(rs.getInt(alias+".tiposuministro"));				
                index++;
                o.setIdunidad(rs.getString(alias+".idunidad"));				
                index++;
                o.setTipooficina(rs.getInt(alias+".tipooficina"));				
                index++;
                o.setIdgasolinera(rs.getInt(alias+".idgasolinera"));				
                index++;
                o.setIdpersonalvale(rs.getInt(alias+".idpersonalvale"));				
                index++;
                o.setLitros(rs.getDouble(alias+".litros"));				
                index++;
                o.setImporte(rs.getDouble(alias+".importe"));				
                index++;
                o.setImporte_recibido(rs.getDouble(alias+".importe_recibido"));				
                index++;
                o.setStatus(rs.getInt(alias+".status"));				
                index++;
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));				
                index++;
                o.setFechamod(rs.getDate(alias+".fechamod"));				
                index++;
                o.setHoramod(rs.getTime(alias+".horamod"));				
                index++;

                // If another join remains, its DAO class is obtained from the injector and
                // continues on the same row and the same iterator. That DAO returns the shared
                // ModelMap, which this call then adds to. The last DAO in the chain creates the
                // empty map, so models are added from the last join back to the first.
                if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    mc = new ModelMap( new HashMap() );
                }

                // Each model is stored under its join alias, so callers read the parts of a joined
                // row back by alias.
                mc.addModel(alias, o);

            }
            return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the columns whose values differ between the stored and the
	 * edited object, with the values filled in; it is used for lastQuery. Numbers, including the
	 * doubles, are compared with != exactly. For example, if only litros changed from 10.0 to
	 * 12.5, the result is the SET litros clause with 12.5 and the key clause with after's key
	 * values.
	 */
	private String getShortUpdate(Valedieselb before, Valedieselb after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.valedieselb SET ";
				            
				
                if (before.getIdvaledieselb() != after.getIdvaledieselb()) {
                    temp += "idvaledieselb = ?, ";
                    lista.add(after.getIdvaledieselb());
                }
				            
				
                if (!before.getIdvale().equals(after.getIdvale())) {
                    temp += "idvale = ?, ";
                    lista.add(after.getIdvale());
                }
				            
				
                if (before.getTiposuministro() != after.getTiposuministro()) {
                    temp += "tiposuministro = ?, ";
                    lista.add(after.getTiposuministro());
                }
				            
				
                if (!before.getIdunidad().equals(after.getIdunidad())) {
                    temp += "idunidad = ?, ";
                    lista.add(after.getIdunidad());
                }
				            
				
                if (before.getTipooficina() != after.getTipooficina()) {
                    temp += "tipooficina = ?, ";
                    lista.add(after.getTipooficina());
                }
				            
				
                if (before.getIdgasolinera() != after.getIdgasolinera()) {
                    temp += "idgasolinera = ?, ";
                    lista.add(after.getIdgasolinera());
                }
				            
				
                if (before.getIdpersonalvale() != after.getIdpersonalvale()) {
                    temp += "idpersonalvale = ?, ";
                    lista.add(after.getIdpersonalvale());
                }
				            
				
                if (before.getLitros() != after.getLitros()) {
                    temp += "litros = ?, ";
                    lista.add(after.getLitros());
                }
				            
				
                if (before.getImporte() != after.getImporte()) {
                    temp += "importe = ?, ";
                    lista.add(after.getImporte());
                }
				            
				
                if (before.getImporte_recibido() != after.getImporte_recibido()) {
                    temp += "importe_recibido = ?, ";
                    lista.add(after.getImporte_recibido());
                }
				            
				
                if (before.getStatus() != after.getStatus()) {
                    temp += "status = ?, ";
                    lista.add(after.getStatus());
                }
				            
				
                if (before.getIdpersonal() != after.getIdpersonal()) {
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
				            
				
                // The first branch covers a non-null old date that differs, including a new null.
                // The else branch covers an old null with a new non-null date. Two nulls count as
                // unchanged.
                if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                } else if (before.getFechamod() != after.getFechamod() &&
                            (before.getFechamod() == null || after.getFechamod() == null)) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
}
				            
				
                if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                } else if (before.getHoramod() != after.getHoramod() &&
                            (before.getHoramod() == null || after.getHoramod() == null)) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
}
				            
		// The text only differs from the bare prefix when at least one column was added. In that
		// case the trailing ", " (two characters) is removed before the key clause is appended.
		if (!temp.equals("UPDATE personal.valedieselb SET ")) {
			temp = temp.substring(0, temp.length()-2);
                        temp += " WHERE idvaledieselb = ? AND idvale = ?";
            lista.add(after.getIdvaledieselb());
			lista.add(after.getIdvale());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// An empty string means no column changed. edit then leaves lastQuery blank.
		return "";
	}

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
